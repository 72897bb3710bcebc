/*
 * Thin wrappers over android.util.Log. With no arguments, msg is logged verbatim, so a stray %
 * does no harm. With arguments, d("T", "ch %s", "CH1") logs "ch CH1", and a malformed format
 * throws IllegalFormatException.
 */
package com.dallatia.camviewplus.utils;

import android.util.Log;

/**
 * Logging with an optional String.format form: with arguments, msg is the format.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
    }
}
