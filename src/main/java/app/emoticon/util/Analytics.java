package app.emoticon.util;

import android.content.ContentValues;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import emoticon.log.EmoticonLog;
import emoticon.log.EmoticonLogDao;

/**
 * Usage log of the emoticon keyboard. Each event (a section code, an action code and optional
 * data) is kept as one JSON line in the emoticon_logs table until it is sent.
 */
public final class Analytics {
    public static SharedPreferences preferences;
    /** Type and category of the tab on screen, written into the events that carry them. */
    public static final AtomicReference<String> currentType = new AtomicReference<>("");
    public static final AtomicReference<String> currentCategory = new AtomicReference<>("");
    /** Number of tab selections since the panel was opened. */
    public static final AtomicInteger COUNTER = new AtomicInteger();

    private Analytics() {}

    public static void logEvent(String section, String action, JSONObject data) {
        try {
            JSONObject line = new JSONObject();
            line.put("s", section);
            line.put("a", action);
            if (data != null) {
                line.put("d", data);
            }
            line.put("ts", System.currentTimeMillis());
            EmoticonLog log = new EmoticonLog(line.toString());
            ContentValues values = new ContentValues();
            values.put("log", log.log);
            EmoticonLogDao.getInstance().upsert(log, values);
        } catch (JSONException | RuntimeException e) {
            // A failed log line never reaches the caller.
        }
    }

    /**
     * Ends the panel session: the counters start again on the next opening.
     */
    public static void release() {
        COUNTER.set(0);
        currentType.set("");
        currentCategory.set("");
    }
}
