package com.evtario.mvp.base;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.http.HttpRequestListener;

import io.reactivex.SingleEmitter;

/**
 * Completes an RxJava Single with the result of a request: String gives the whole body, any other
 * type the body's "data" object mapped onto it. A failure, or a body that does not map, ends the
 * Single with an error carrying the message.
 */
public class NetworkRequestCallbackUseSingle<T> extends HttpRequestListener {

    private final SingleEmitter<T> mEmitter;
    private final Class<T> mType;

    public NetworkRequestCallbackUseSingle(SingleEmitter<T> emitter, Class<T> type) {
        mEmitter = emitter;
        mType = type;
    }

    @Override
    public void onSuccess(String body) {
        if (mEmitter.isDisposed()) {
            return;
        }
        if (mType == String.class) {
            mEmitter.onSuccess(mType.cast(body));
            return;
        }
        T value = null;
        try {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            value = data == null ? null : data.toJavaObject(mType);
        } catch (RuntimeException e) {
            value = null;
        }
        if (value == null) {
            mEmitter.onError(new IllegalStateException("Unreadable answer: " + body));
        } else {
            mEmitter.onSuccess(value);
        }
    }

    @Override
    public boolean onFailure(int type, String msg) {
        if (!mEmitter.isDisposed()) {
            mEmitter.onError(new Exception(msg));
        }
        return true;
    }
}
