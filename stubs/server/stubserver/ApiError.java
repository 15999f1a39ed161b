/*
 * Part of the backend stand-in (stubs/server): a refused request. It stands in for the error
 * answers of the doctor app's server: HTTP 200 with {"code": <non-zero>, "codeDesc": <message>}.
 */
package stubserver;

public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    /** A parameter is missing or malformed. */
    public static final int BAD_PARAM = 1;
    /** The request is well formed but the server's rules refuse it (wrong password, ...). */
    public static final int REFUSED = 2;
    /** What the request names does not exist. */
    public static final int NOT_FOUND = 3;
    /** The call carries no token, or one that no session holds. */
    public static final int TOKEN_INVALID = 1001;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public static ApiError badParam(String message) {
        return new ApiError(BAD_PARAM, message);
    }

    public static ApiError refused(String message) {
        return new ApiError(REFUSED, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(NOT_FOUND, message);
    }
}
