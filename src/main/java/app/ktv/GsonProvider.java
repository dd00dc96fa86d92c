package app.ktv;

import androidx.datastore.preferences.protobuf.g1_2;

import com.google.gson.Gson;

public final class GsonProvider {
    public static final xl.g_2 gsonLazy = g1_2.O(GsonFactory.INSTANCE);

    /**
     * Returns the Gson held by gsonLazy, built by GsonFactory.
     */
    public static Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }
}
