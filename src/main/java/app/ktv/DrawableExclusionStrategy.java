/*
 * Gson exclusion rule: skips values whose class is exactly Drawable, not its subclasses, because
 * areEqual compares class objects. It also skips any field annotated with FieldOnlyMarker.
 */
package app.ktv;

import android.graphics.drawable.Drawable;

import app.garmedor.FieldOnlyMarker;

import java.lang.reflect.Field;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableExclusionStrategy implements com.google.gson.ExclusionStrategy {
    @Override
    public final boolean shouldSkipClass(Class<?> cls) {
        Intrinsics.checkNotNullParameter(cls, "clazz");
        return Intrinsics.areEqual(Drawable.class, cls);
    }

    @Override
    public final boolean shouldSkipField(com.google.gson.FieldAttributes field) {
        return field.getAnnotation(FieldOnlyMarker.class) != null;
    }
}
