/*
 * Keeps emoticon sets across restarts. save writes each Emoticon as one JSON object into a single
 * array string under one key of the "pref_emoticon" preferences, and load rebuilds the list from
 * that string. Both methods synchronize on the single instance, so a save and a load never
 * interleave. After each write, save raises EmoticonController.needsReload.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.emoticon.net.response.ItemSubType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's emoticon sets, with their tab order, in the emoticon preferences as one JSON
 * array, so the keyboard shows them again after a restart.
 */
public final class EmoticonStore {
    /**
     * The only instance, since the constructor is private.
     */
    public static final EmoticonStore instance = new EmoticonStore();

    private static final String KEY = "emoticons";

    private EmoticonStore() {
    }

    private SharedPreferences prefs() {
        return KakaoEmoticon.getApplication().getSharedPreferences("pref_emoticon", Context.MODE_PRIVATE);
    }

    public synchronized void save(List<Emoticon> emoticons) {
        JSONArray array = new JSONArray();
        try {
            for (Emoticon emoticon : emoticons) {
                array.put(new JSONObject()
                        .put("id", emoticon.getId())
                        .put("title", emoticon.j())
                        .put("editor", emoticon.a())
                        .put("expired_at", emoticon.b())
                        .put("version", emoticon.getVersion())
                        .put("sub_type", emoticon.getItemSubType() == null ? 0 : emoticon.getItemSubType().getType())
                        .put("added", emoticon.n())
                        .put("on_tab", emoticon.isOnTab())
                        .put("tab_index", emoticon.getTabIndex())
                        .put("resource_count", emoticon.getResourceCount()));
            }
        } catch (JSONException e) {
            // A JSON error stops the save before anything is written, so the stored list stays as
            // it was.
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but later reads through SharedPreferences
        // already see the new string.
        prefs().edit().putString(KEY, array.toString()).apply();
        com.kakao.emoticon.controller.EmoticonController.needsReload = true;
    }

    public synchronized List<Emoticon> load() {
        List<Emoticon> emoticons = new ArrayList<>();
        try {
            // With nothing stored, the default "[]" yields an empty list.
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // id is required: getString throws when it is missing, which ends the loop. The
                // opt reads fall back to "", 0 or false.
                Emoticon emoticon = new Emoticon(json.getString("id"), json.optString("title"),
                        json.optString("editor"), json.optLong("expired_at"), json.optInt("version"),
                        ItemSubType.fromType(json.optInt("sub_type")));
                emoticon.p(json.optBoolean("added"));
                // An entry without on_tab counts as on the tab, and one without tab_index takes
                // its array position (the third entry gets 2).
                emoticon.setOnTab(json.optBoolean("on_tab", true));
                emoticon.setTabIndex(json.optInt("tab_index", i));
                emoticon.setResourceCount(json.optInt("resource_count"));
                emoticons.add(emoticon);
            }
        } catch (JSONException e) {
            // The error is reported and the entries read so far are returned, so a bad entry drops
            // itself and every entry after it.
            com.kakao.base.compatibility.ErrorReporter.report(e);
        }
        return emoticons;
    }
}
