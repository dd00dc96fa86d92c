package app.emoticon.util;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a tap on one of the keyboard's fixed tabs (store, settings) before the tab acts on it.
 */
public final class TabClickTracker {
    private TabClickTracker() {
    }

    public static void track(Context context, View view) {
        JSONObject data = new JSONObject();
        try {
            CharSequence description = view.getContentDescription();
            data.put("tab", description == null ? view.getClass().getSimpleName() : description.toString());
        } catch (JSONException e) {
            data = null;
        }
        Analytics.logEvent("A001", "tab_click", data);
    }
}
