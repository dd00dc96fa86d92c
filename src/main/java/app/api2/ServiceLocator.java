/*
 * Builds API service objects from StoryApi's shared Retrofit instances: LogService through the
 * logging instance, any other interface through the main one, and keeps a fixed list of three
 * domain names.
 */
package app.api2;

import app.api3.LogService;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ServiceLocator {
    public static final List<String> allowedDomains = CollectionsKt.listOf(new String[]{"service.example", "portal.example", "portal-cdn.example"});

    public static final Object getProfileService() {
        return StoryApi.loggingRetrofit.create(LogService.class);
    }

    public static final <T> T getService(Class<T> cls) {
        return StoryApi.apiRetrofit.create(cls);
    }
}
