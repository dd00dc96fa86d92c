package app.ktv;

import com.google.gson.internal.Excluder;
import com.kakao.tv.player.gson.CollectionTypeAdapter;

import java.util.Collection;

public final class GsonFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        com.google.gson.d_2 gsonBuilder = new com.google.gson.d_2();
        com.google.gson.a_2[] strategies = {new DrawableExclusionStrategy()};

        // Registers the exclusion strategy with both boolean flags set to true.
        gsonBuilder.a = gsonBuilder.a.f(strategies[0], true, true);
        gsonBuilder.b(new CollectionTypeAdapter(), Collection.class);
        // static, transient and volatile fields are excluded
        int[] excludedModifiers = {8, 128, 64};
        // Works on a clone, so the builder's excluder changes only through the assignment below.
        Excluder excluder = gsonBuilder.a.clone();
        // Clearing first replaces the default modifier mask instead of adding to it.
        excluder.c = 0;
        // The mask ends as 8 | 128 | 64 = 200.
        for (int i = 0; i < 3; i++) {
            excluder.c |= excludedModifiers[i];
        }
        gsonBuilder.a = excluder;
        gsonBuilder.g = true;
        return gsonBuilder.a();
    }
}
