package com.kakao.base.compatibility;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records errors that the app catches and goes on from. Each report is written to the log with
 * its stack trace and kept in a short list of recent reports; a report marked as a crash is
 * logged at the assertion level.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final int MAX_KEPT = 20;
    private static final List<Throwable> recent = new ArrayList<>();

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        report(throwable, false);
    }

    public static void report(Throwable throwable, boolean crash) {
        if (throwable == null) {
            return;
        }
        Log.println(crash ? Log.ASSERT : Log.ERROR, TAG, Log.getStackTraceString(throwable));
        synchronized (recent) {
            if (recent.size() == MAX_KEPT) {
                recent.remove(0);
            }
            recent.add(throwable);
        }
    }

    /** Same as report(throwable): a caught error kept with the recent reports. */
    public static void record(Throwable throwable) {
        report(throwable);
    }

    /** A breadcrumb with its extras (each key and value), written to the log like log(message). */
    public static void log(Context context, String message, Bundle extras) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        log(sb.toString());
    }

    /** A breadcrumb that goes with later reports. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Kinds of logged messages; the category names the log tag. */
    public enum Category {
        DEFAULT
    }

    /** Writes the message to the log at the given priority (android.util.Log levels). */
    public static void print(Category category, int priority, String message) {
        Log.println(priority, TAG + "/" + category.name(), String.valueOf(message));
    }

    /** The reports kept so far, oldest first. */
    public static List<Throwable> getRecentReports() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
