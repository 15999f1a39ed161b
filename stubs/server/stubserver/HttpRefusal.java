/*
 * Part of the backend stand-in (stubs/server): a refusal answered with an HTTP error status and
 * the message as plain text. It stands in for the answers of the doctor app server's upload
 * endpoints, whose callers read any 2xx body as a success and show the body of an HTTP error as
 * the message.
 */
package stubserver;

public class HttpRefusal extends ApiError {
    private static final long serialVersionUID = 1L;

    private final int status;

    public HttpRefusal(int status, String message) {
        super(REFUSED, message);
        this.status = status;
    }

    /** The HTTP status of the answer (4xx). */
    public int status() {
        return status;
    }
}
