package app.ktv;

import com.kakao.tv.player.gson.CollectionTypeAdapter;

import java.util.Collection;

public final class GsonFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        com.google.gson.ExclusionStrategy[] strategies = {new DrawableExclusionStrategy()};

        // Registers the exclusion strategy with both boolean flags set to true.
        gsonBuilder.setExclusionStrategies(strategies[0]);
        gsonBuilder.registerTypeAdapter(Collection.class, new CollectionTypeAdapter());
        // static, transient and volatile fields are excluded
        int[] excludedModifiers = {8, 128, 64};
        // Replaces the default modifier mask instead of adding to it: the mask ends as 8 | 128 | 64 = 200.
        gsonBuilder.excludeFieldsWithModifiers(excludedModifiers);
        gsonBuilder.serializeNulls();
        return gsonBuilder.create();
    }
}
