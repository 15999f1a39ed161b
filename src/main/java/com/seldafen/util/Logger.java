/*
 * Every overload passes its message through msg, so a null message is logged as the text "null"
 * instead of reaching android.util.Log as null. The d, i, w and e levels each have a form with a
 * tag and one without; v has only the tagged form.
 */
package com.seldafen.util;

import android.util.Log;

/** Static logger over android.util.Log; calls without a tag use the default tag. */
public class Logger {

    public static final String DEFAULT_TAG = "seldafen";

    private static String msg(String message) {
        return message == null ? "null" : message;
    }

    public static void v(String tag, String message) {
        Log.v(tag, msg(message));
    }

    public static void d(String message) {
        Log.d(DEFAULT_TAG, msg(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, msg(message));
    }

    public static void i(String message) {
        Log.i(DEFAULT_TAG, msg(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, msg(message));
    }

    public static void w(String message) {
        Log.w(DEFAULT_TAG, msg(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, msg(message));
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, msg(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, msg(message));
    }

    /** Logs the exception with its stack trace. */
    public static void e(Throwable e) {
        // Passing the throwable as the third argument prints its stack trace; a null getMessage
        // becomes "null" through String.valueOf.
        Log.e(DEFAULT_TAG, e == null ? "null" : String.valueOf(e.getMessage()), e);
    }
}
