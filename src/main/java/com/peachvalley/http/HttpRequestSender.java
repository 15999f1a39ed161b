package com.peachvalley.http;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.SystemFunction;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * Sends the form posts of the request utilities to the server named by SystemFunction.getHost()
 * and hands each answer to a HttpRequestListener on the main thread: onSuccess with the body when
 * its code is 0, onFailure(status or code, message) otherwise.
 */
final class HttpRequestSender {
    private static final String TAG = "HttpRequestSender";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int TIMEOUT_MS = 20000;

    private static final AsyncHttpClient CLIENT = createClient();

    private final Context mContext;

    HttpRequestSender(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    private static AsyncHttpClient createClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(TIMEOUT_MS);
        client.setMaxRetriesAndTimeout(0, TIMEOUT_MS);
        return client;
    }

    static AsyncHttpClient client() {
        return CLIENT;
    }

    /** Full URL of a server path such as "api/doctor/login". */
    static String url(String path) {
        return SystemFunction.getHost() + path;
    }

    /**
     * The token the app stored at login (AppSharedPreferencesHelper), for the requests whose
     * callers pass none; null before the preferences are set up.
     */
    static String sessionToken() {
        try {
            String token = AppSharedPreferencesHelper.getCurrentUserToken();
            return TextUtils.isEmpty(token) ? null : token;
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * Builds form params from name/value pairs; null values are left out, other values are sent
     * as their string form.
     */
    static RequestParams params(Object... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String name = String.valueOf(namesAndValues[i]);
            Object value = namesAndValues[i + 1];
            if (value == null) {
                continue;
            }
            params.put(name, String.valueOf(value));
        }
        return params;
    }

    void post(String path, RequestParams params, HttpRequestListener listener) {
        CLIENT.post(mContext, url(path), params, new ListenerResponseHandler(listener));
    }

    static String text(byte[] body) {
        return body == null ? "" : new String(body, UTF8);
    }

    static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF8);
    }

    /** The server's message of an error body, or null when the body holds none. */
    static String messageOf(String body) {
        JSONObject json = parseObject(body);
        if (json == null) {
            return null;
        }
        String msg = json.getString("codeDesc");
        return TextUtils.isEmpty(msg) ? json.getString("desc") : msg;
    }

    static JSONObject parseObject(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return JSONObject.parseObject(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String string(int resId, Object... args) {
        return mContext == null ? "" : mContext.getString(resId, args);
    }

    /** Answers a failure the listener left unhandled by showing its message. */
    private void showFailure(String msg) {
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Calls the listener back on the main looper, whichever thread sent the request. */
    private final class ListenerResponseHandler extends AsyncHttpResponseHandler {
        private final HttpRequestListener mListener;

        ListenerResponseHandler(HttpRequestListener listener) {
            super(Looper.getMainLooper());
            mListener = listener;
        }

        @Override
        public void onSuccess(int status, Header[] headers, byte[] responseBody) {
            String body = text(responseBody);
            JSONObject json = parseObject(body);
            if (json == null) {
                Log.w(TAG, "unreadable answer from " + getRequestURI() + ": " + body);
                fail(status, string(R.string.pv_error_response));
                return;
            }
            int code = json.getIntValue("code");
            if (code != 0) {
                String msg = messageOf(body);
                fail(code, TextUtils.isEmpty(msg) ? string(R.string.pv_error_http, code) : msg);
                return;
            }
            if (mListener != null) {
                mListener.onSuccess(body);
            }
        }

        @Override
        public void onFailure(int status, Header[] headers, byte[] responseBody, Throwable error) {
            String msg = messageOf(text(responseBody));
            if (TextUtils.isEmpty(msg)) {
                msg = status == 0 ? string(R.string.pv_error_network) : string(R.string.pv_error_http, status);
            }
            Log.w(TAG, "request " + getRequestURI() + " failed: " + status + " " + msg, error);
            fail(status, msg);
        }

        private void fail(int type, String msg) {
            boolean handled = mListener != null && mListener.onFailure(type, msg);
            if (!handled) {
                showFailure(msg);
            }
        }
    }
}
