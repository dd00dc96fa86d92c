package app.ktv;

import android.graphics.drawable.Drawable;

import app.garmedor.FieldOnlyMarker;

import java.lang.reflect.Field;

/**
 * Exclusion rules given to the Gson builder in GsonFactory.
 */
public final class DrawableExclusionStrategy implements com.google.gson.a_2 {
    @Override
    public final boolean a(Class<?> cls) {
        km.k_2.f("clazz", cls);
        return km.k_2.a(Drawable.class, cls);
    }

    @Override
    public final boolean b(w.d_2 field) {
        // Any field annotated with FieldOnlyMarker is skipped.
        return ((Field) field.c).getAnnotation(FieldOnlyMarker.class) != null;
    }
}
