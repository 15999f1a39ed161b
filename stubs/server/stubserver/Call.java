/*
 * Part of the backend stand-in (stubs/server): one request as the handlers see it. It stands in
 * for the request side of the doctor app's server: the form params (query, url-encoded body or
 * multipart fields), uploaded files, the session the token names and the server's own base URL.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /** A file part of a multipart request. */
    public record Upload(String field, String fileName, String contentType, byte[] bytes) {
    }

    private final String path;
    private final Map<String, String> params;
    private final List<Upload> uploads;
    private final String baseUrl;
    private final Store store;
    private JSONObject doctor;

    Call(String path, Map<String, String> params, List<Upload> uploads, String baseUrl, Store store) {
        this.path = path;
        this.params = new LinkedHashMap<>(params);
        this.uploads = new ArrayList<>(uploads);
        this.baseUrl = baseUrl;
        this.store = store;
    }

    public String path() {
        return path;
    }

    public Store store() {
        return store;
    }

    /** The server's base URL as the client reached it, ending with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public List<Upload> uploads() {
        return uploads;
    }

    // ---- params ----------------------------------------------------------------------------

    /** The param, trimmed; null when absent or blank. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() || "null".equals(value) ? null : value;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    /** A param that must be present. */
    public String required(String name, String message) throws ApiError {
        String value = param(name);
        if (value == null) {
            throw ApiError.badParam(message);
        }
        return value;
    }

    public int intParam(String name, int fallback) throws ApiError {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.badParam("Parameter " + name + " must be a number.");
        }
    }

    public long longParam(String name, long fallback) throws ApiError {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw ApiError.badParam("Parameter " + name + " must be a number.");
        }
    }

    /** true for "true"/"1", false for "false"/"0", the fallback when absent. */
    public boolean boolParam(String name, boolean fallback) throws ApiError {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        throw ApiError.badParam("Parameter " + name + " must be true or false.");
    }

    /** A param holding a JSON array (an empty array when absent). */
    public JSONArray arrayParam(String name) throws ApiError {
        String value = param(name);
        if (value == null) {
            return new JSONArray();
        }
        try {
            return JSONArray.parseArray(value);
        } catch (RuntimeException e) {
            throw ApiError.badParam("Parameter " + name + " must be a JSON array.");
        }
    }

    // ---- session ---------------------------------------------------------------------------

    /** The doctor whose session the token names, or null when the call carries no valid token. */
    public JSONObject doctorOrNull() {
        if (doctor == null) {
            doctor = store.doctorOfToken(param("token"));
        }
        return doctor;
    }

    /** The doctor of the call's session; a call without a valid token is refused. */
    public JSONObject doctor() throws ApiError {
        JSONObject d = doctorOrNull();
        if (d == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, param("token") == null
                    ? "Please log in first."
                    : "Your login has expired. Please log in again.");
        }
        return d;
    }

    // ---- answers ---------------------------------------------------------------------------

    /** A full URL for a path of this server ("files/img/a.png"); full URLs stay as they are. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.contains("://")) {
            return pathOrUrl;
        }
        return baseUrl + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    /**
     * A copy of the answer in which every string that names a file of this server ("files/...")
     * is a full URL, so the data can hold paths only. The store's records are left unchanged.
     */
    public Object expandUrls(Object value) {
        if (value instanceof JSONObject object) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> e : object.entrySet()) {
                copy.put(e.getKey(), expandUrls(e.getValue()));
            }
            return copy;
        }
        if (value instanceof JSONArray array) {
            JSONArray copy = new JSONArray();
            for (Object item : array) {
                copy.add(expandUrls(item));
            }
            return copy;
        }
        if (value instanceof String s && s.startsWith(StubServer.FILES_PREFIX)) {
            return url(s);
        }
        return value;
    }

    /**
     * One page of a list: pageNo counts from 1. A page past the end is empty, and a page
     * shorter than pageSize is the last one.
     */
    public static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
        return slice(items, (Math.max(pageNo, 1) - 1) * (long) Math.max(pageSize, 1), pageSize);
    }

    /** pageSize items from the offset start. */
    public static <T> List<T> slice(List<T> items, long start, int pageSize) {
        int size = Math.max(pageSize, 1);
        if (start < 0 || start >= items.size()) {
            return new ArrayList<>();
        }
        int from = (int) start;
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
