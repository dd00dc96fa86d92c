package app.ktv;

import androidx.datastore.preferences.protobuf.g1_2;

import com.google.gson.Gson;

public final class GsonProvider {
    public static final kotlin.Lazy gsonLazy = g1_2.O(GsonFactory.INSTANCE);

    /**
     * Returns the Gson held by gsonLazy, built by GsonFactory.
     */
    public static Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }
}
