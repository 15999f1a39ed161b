package com.peachvalley.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * fastjson parsing that answers null instead of throwing when the text is empty or malformed.
 */
public final class JSonUtils {
    private static final String TAG = "JSonUtils";

    private JSonUtils() {
    }

    /** The text mapped onto the class (fields by setter name), or null. */
    public static <T> T parseObjectWithoutException(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** The object mapped onto the class (fields by setter name), or null when it is null. */
    public static <T> T parseObjectWithoutException(JSONObject json, Class<T> clazz) {
        return json == null ? null : parseObjectWithoutException(json.toJSONString(), clazz);
    }

    /** The text as a JSON object, or null. */
    public static JSONObject parseObjectWithoutException(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot parse object: " + e.getMessage());
            return null;
        }
    }
}
