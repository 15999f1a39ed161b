/*
 * The backend stand-in (stubs/server). It stands in for the doctor app's server, the one behind
 * com.peachvalley.http.EvtarioHttpRequestUtil and its kin: a small HTTP server on 127.0.0.1
 * (com.sun.net.httpserver + fastjson) that answers the app's form posts to "api/<area>/<method>"
 * with {"code":0,"codeDesc":"...","data":{...}} (code != 0 and a message when it refuses), doing
 * the work on the in-memory data of Store (seeded from seed.json). It also serves the files the
 * app shows: pictures under files/img/ and H5 pages under files/h5/, and the SMS outbox under
 * stub/sms?mobile=... in place of the phone that would receive the codes.
 *
 * Endpoints: one class per area (SystemApi, AccountApi, HomeApi, RedPointApi, ContactApi,
 * DoctorApi, ...) with one method per endpoint, registered in the constructor below with
 * route(path, handler) (needs a valid token) or open(path, handler) (no token); H5 pages made
 * from the data (an article, a talk, a doctor's introduction) with page(path, page).
 *
 * Alone: java -cp <classes>:fastjson.jar stubserver.StubServer [port]   (port 0 = any free one,
 * default 8360); the app reaches it through the system property seldafen.host.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {

    public static final int DEFAULT_PORT = 8360;
    public static final String FILES_PREFIX = "files/";

    /** One endpoint: reads the call, changes the store, returns the answer's data object. */
    @FunctionalInterface
    public interface Endpoint {
        JSONObject handle(Call call) throws ApiError;
    }

    private record Route(Endpoint endpoint, boolean needsToken) {
    }

    /** An H5 page the server makes from its data (paths outside files/); no token needed. */
    @FunctionalInterface
    public interface Page {
        String html(Call call) throws ApiError;
    }

    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(int port) {
        this(port, Store.fromSeed());
    }

    public StubServer(int port, Store store) {
        this.requestedPort = port;
        this.store = store;
        new SystemApi(store).register(this);
        new AccountApi(store).register(this);
        new HomeApi(store).register(this);
        new RedPointApi(store).register(this);
        new ContactApi(store).register(this);
        new DoctorApi(store).register(this);
        new QuestionApi(store).register(this);
        new AppointmentApi(store).register(this);
        new NewsApi(store).register(this);
        new TalkApi(store).register(this);
        new ColleagueApi(store).register(this);
        new SettingsApi(store).register(this);
        new ProfileApi(store).register(this);
        new VideoCallApi(store).register(this);
        new PatientApi(store).register(this);
        new GroupApi(store).register(this);
        new RecordApi(store).register(this);
        new PrescriptionApi(store).register(this);
        new OrderApi(store).register(this);
        new VideoApi(store).register(this);
    }

    /** Starts a server with fresh seed data on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl()
                + "  (app setting: -Dseldafen.host=" + server.baseUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    // ---- routing ---------------------------------------------------------------------------

    /** Adds an endpoint that needs a valid token (Call.doctor() is then the session's doctor). */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, true));
    }

    /** Adds an endpoint that answers without a token (pre-login requests). */
    public void open(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, false));
    }

    /** Adds an H5 page made from the data, answered as text/html. */
    public void page(String path, Page page) {
        pages.put(path, page);
    }

    // ---- life cycle ------------------------------------------------------------------------

    public synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store store() {
        return store;
    }

    // ---- requests --------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith(FILES_PREFIX)) {
                serveFile(exchange, path.substring(FILES_PREFIX.length()));
            } else if (pages.containsKey(path)) {
                servePage(exchange, path);
            } else if (path.equals("stub/sms")) {
                serveOutbox(exchange);
            } else {
                serveApi(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, "Server error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private void serveApi(HttpExchange exchange, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            sendJson(exchange, 404, envelope(404, "No such request: " + path, null));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        List<Call.Upload> uploads = new ArrayList<>();
        readParams(exchange, params, uploads);
        Call call = new Call(path, params, uploads, baseUrl(exchange), store);
        JSONObject answer;
        synchronized (store) {
            try {
                if (route.needsToken()) {
                    call.doctor();
                }
                JSONObject data = route.endpoint().handle(call);
                answer = envelope(0, "OK", (JSONObject) call.expandUrls(data == null ? new JSONObject() : data));
            } catch (HttpRefusal e) {
                sendBytes(exchange, e.status(), "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            } catch (ApiError e) {
                answer = envelope(e.code(), e.getMessage(), null);
            }
        }
        sendJson(exchange, 200, answer);
    }

    static JSONObject envelope(int code, String message, JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("codeDesc", message);
        body.put("desc", message);
        body.put("data", data == null ? new JSONObject() : data);
        return body;
    }

    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    // ---- files -----------------------------------------------------------------------------

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        int slash = name.indexOf('/');
        String folder = slash < 0 ? "" : name.substring(0, slash);
        String file = slash < 0 ? name : name.substring(slash + 1);
        if (!SAFE_NAME.matcher(file).matches()) {
            sendBytes(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (folder.equals("img") && file.endsWith(".png")) {
            sendBytes(exchange, 200, "image/png", Png.forName(file));
            return;
        }
        if (folder.equals("h5") && file.endsWith(".html")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/h5/" + file)) {
                if (in != null) {
                    sendBytes(exchange, 200, "text/html; charset=utf-8", in.readAllBytes());
                    return;
                }
            }
        }
        sendBytes(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private void servePage(HttpExchange exchange, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        readParams(exchange, params, new ArrayList<>());
        Call call = new Call(path, params, new ArrayList<>(), baseUrl(exchange), store);
        String html;
        int status = 200;
        synchronized (store) {
            try {
                html = pages.get(path).html(call);
            } catch (ApiError e) {
                status = 404;
                html = Pages.html("Not found", null, e.getMessage());
            }
        }
        sendBytes(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The SMS messages sent to ?mobile=..., newest last. */
    private void serveOutbox(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        readParams(exchange, params, new ArrayList<>());
        String mobile = params.getOrDefault("mobile", "");
        JSONArray messages = new JSONArray();
        synchronized (store) {
            for (Store.Sms sms : store.smsTo(mobile)) {
                JSONObject m = new JSONObject(true);
                m.put("operation", sms.operation());
                m.put("text", sms.text());
                messages.add(m);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("mobile", mobile);
        data.put("messages", messages);
        sendJson(exchange, 200, envelope(0, "OK", data));
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------

    private static void readParams(HttpExchange exchange, Map<String, String> params,
                                   List<Call.Upload> uploads) throws IOException {
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (lower.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, params, uploads);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        sendBytes(exchange, status, "application/json; charset=utf-8", bytes);
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Reads a multipart/form-data body into fields and file parts. */
    static final class Multipart {
        private Multipart() {
        }

        static void parse(String contentType, byte[] body, Map<String, String> params,
                          List<Call.Upload> uploads) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break; // closing delimiter
                }
                start = skipLineBreak(body, start);
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                    end -= 2;
                }
                readPart(body, start, end, params, uploads);
                pos = next;
            }
        }

        private static void readPart(byte[] body, int start, int end, Map<String, String> params,
                                     List<Call.Upload> uploads) {
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int split = indexOf(body, headerEnd, start);
            if (split < 0 || split > end) {
                return;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, split + headerEnd.length, end);
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name == null) {
                return;
            }
            if (fileName == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                uploads.add(new Call.Upload(name, fileName, type, content));
            }
        }

        private static String attribute(String header, String key) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int skipLineBreak(byte[] body, int pos) {
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') {
                return pos + 2;
            }
            return pos;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
