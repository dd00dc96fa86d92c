package com.kakao.fotolab.corinne.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Log helper of the filter library. Messages are format strings with their arguments, written
 * under one tag.
 */
public final class L {
    public static final String TAG = "CORINNE";

    private L() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    // A message without arguments is written as is, so a '%' in it needs no escaping.
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(Locale.ENGLISH, format, args);
    }
}
