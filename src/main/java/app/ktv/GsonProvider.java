/*
 * Hands out one Gson, built by GsonFactory on the first getGson call and reused after that.
 */
package app.ktv;

import com.google.gson.Gson;
import kotlin.LazyKt;

public final class GsonProvider {
    public static final kotlin.Lazy gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);

    public static Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }
}
