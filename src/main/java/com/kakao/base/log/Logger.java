package com.kakao.base.log;

import android.util.Log;

/**
 * Logcat under one tag. A message with arguments is formatted with String.format; a throwable is
 * logged with its stack trace.
 */
public final class Logger {
    public static final String TAG = "Story";

    private Logger() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void verbose(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debug(Throwable t) {
        Log.d(TAG, Log.getStackTraceString(t));
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void info(Throwable t) {
        Log.i(TAG, Log.getStackTraceString(t));
    }

    public static void warn(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void error(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void log(String msg) {
        Log.i(TAG, format(msg));
    }

    public static void log(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void logFormat(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void logWarning(String msg) {
        Log.w(TAG, format(msg));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void logException(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    /** Which priorities are logged: those that Log.isLoggable allows for the tag. */
    public static final Config config = new Config();

    public static final class Config {
        public boolean isLoggable(int priority) {
            return Log.isLoggable(TAG, priority);
        }
    }

    /**
     * Logs the message at the priority (Log.VERBOSE ... Log.ASSERT) under the given tag; with
     * withThreadName the current thread's name is put before it.
     */
    public static void log(String tag, int priority, boolean withThreadName, String msg) {
        String text = format(msg);
        if (withThreadName) {
            text = "[" + Thread.currentThread().getName() + "] " + text;
        }
        Log.println(priority, tag, text);
    }

    /** Logs the message and the throwable's stack trace as an error under the given tag. */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, format(msg), t);
    }
}
