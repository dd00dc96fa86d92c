package advertising;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the platform advertising id service: an id made once per install and kept in the
 * app's preferences, with ad tracking not limited.
 */
public final class AdvertisingInfo {
    private static final String PREFS = "advertising_info";
    private static final String KEY_ID = "id";

    public final String id;
    public final boolean limitAdTracking;

    public AdvertisingInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    /** Reads the id, creating it on first use. Meant for a background thread. */
    public static synchronized AdvertisingInfo get(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new AdvertisingInfo(id, false);
    }
}
