// Renamed JSON helper of the account SDK (no registry serves it): a is the Gson that its API
// client converts with, and a(json, type) reads a value with it.
package md;

import com.google.gson.Gson;

public final class f_2 {
    public static final Gson a = new Gson();

    /** Reads json as type; a bare enum name such as access_denied matches its @SerializedName. */
    public static <T> T a(String json, Class<T> type) {
        return a.fromJson(json, type);
    }
}
