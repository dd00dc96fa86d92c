/*
 * Holds one recorded log line and renders it as time, level code and message.
 */
package app.logging;

import android.text.format.DateFormat;
import android.util.Log;

public final class LogEntry {
    public long timestamp;
    public int level;
    public String message;

    @Override
    public String toString() {
        final String lvl;
        // Android levels map to single letters, LEVEL_DEVELOPMENT (0) to "DEV", and any other
        // value to "NONE".
        switch (level) {
            case Log.ASSERT:
                lvl = "A";
                break;
            case Log.ERROR:
                lvl = "E";
                break;
            case Log.WARN:
                lvl = "W";
                break;
            case Log.INFO:
                lvl = "I";
                break;
            case Log.DEBUG:
                lvl = "D";
                break;
            case Log.VERBOSE:
                lvl = "V";
                break;
            case AppLog.LEVEL_DEVELOPMENT:
                lvl = "DEV";
                break;
            default:
                lvl = "NONE";
                break;
        }
        // Fields are separated by single spaces; the timestamp is formatted as month-day then time
        // by android.text.format.DateFormat.
        return String.format("%s %s %s",
                DateFormat.format("MM-dd kk:mm:ss", timestamp),
                lvl,
                message);
    }
}
