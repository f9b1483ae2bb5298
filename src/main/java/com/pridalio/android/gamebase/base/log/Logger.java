/*
 * Thin wrapper over android.util.Log with one static method per level: v verbose, d debug
 * (optionally with a Throwable), w warning and e error. Tags and messages are passed through
 * unchanged.
 */
package com.pridalio.android.gamebase.base.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
