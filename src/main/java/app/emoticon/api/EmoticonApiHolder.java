package app.emoticon.api;

import androidx.datastore.preferences.protobuf.g1_2;

import kotlin.Lazy;

/**
 * ApiInitializer runs on the first getApi call through the Lazy; later calls reuse its result.
 */
public final class EmoticonApiHolder {
    public static final Lazy apiLazy = g1_2.O(ApiInitializer.INSTANCE);

    public static EmoticonApi getApi() {
        return (EmoticonApi) apiLazy.getValue();
    }
}
