/*
 * Picks, in c, what to return for a requested type based on the type and its annotations. It
 * returns null for String, a0.p_2(8) for enum classes, m_2(7) for a Date carrying a kd.b_2
 * annotation, j_2(13) for a parameterized Map carrying a kd.d_2 annotation, and r0.d_2(11) for
 * every other type. The tests run in that order, so the first match wins.
 */
package app.api;

import f9.j_2;
import f9.m_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.net.coroutines.a0_2;
import app.net.coroutines.f_2;

public final class AnnotationConverterFactory extends f_2.a_2 {

    @Override
    public final f_2<?, String> c(Type type, Annotation[] annotations, a0_2 retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");

        // String is the only type answered with null; every other type gets a non-null object.
        if (Intrinsics.areEqual(type, String.class)) {
            return null;
        }

        if (type instanceof Class) {
            if (((Class<Object>) type).isEnum()) {

                return new a0.p_2(8);
            }
        }

        if (Intrinsics.areEqual(type, Date.class)) {
            ArrayList<kd.b_2> arrayList = new ArrayList<kd.b_2>();

            // annotations is iterated without a null check, so for Date and Map types it must be
            // non-null.
            for (Annotation annotation1 : annotations) {

                if (annotation1 instanceof kd.b_2) arrayList.add((kd.b_2)annotation1);
            }

            // A Date without a kd.b_2 annotation falls through to the Map test, fails it and gets
            // r0.d_2(11).
            kd.b_2 parameterOnly = (kd.b_2) CollectionsKt.firstOrNull(arrayList);
            if (parameterOnly instanceof kd.b_2) {
                return new m_2(7);
            }
        }

        if (!(type instanceof ParameterizedType)
            || !Intrinsics.areEqual(((ParameterizedType)type).getRawType(), Map.class)
        ) {
            return new r0.d_2(11);
        }

        final ArrayList<kd.d_2> map = new ArrayList<kd.d_2>();

        for (Annotation annotation2 : annotations) {

            if (annotation2 instanceof kd.d_2) map.add((kd.d_2)annotation2);
        }

        kd.d_2 fieldOrParameter = (kd.d_2) CollectionsKt.firstOrNull(map);
        if (fieldOrParameter instanceof kd.d_2) {

            return new j_2(13);
        }

        return new r0.d_2(11);
    }
}
