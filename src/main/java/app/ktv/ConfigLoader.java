/*
 * Looks up a lazily created ConfigStore and, if one exists, tells it to sync; a null store makes
 * loadConfig return without any call.
 */
package app.ktv;

import java.util.HashMap;
import java.util.Map;

import app.config.ConfigStore;
import kotlin.LazyKt;

public final class ConfigLoader {
    public static final kotlin.Lazy configLazy = LazyKt.lazy(ConfigLoaderFactory.INSTANCE);

    public static void loadConfig(String str, Map map) {
        HashMap params = new HashMap<>();
        ConfigStore configStore = (ConfigStore) configLazy.getValue();
        if (configStore == null) {
            return;
        }
        params.isEmpty();
        configStore.sync();
    }
}
