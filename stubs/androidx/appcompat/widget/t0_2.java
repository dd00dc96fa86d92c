// Stands in for small shared helpers merged (outlined) under the renamed name androidx.appcompat.widget.t0_2:
// a linear step, an Intent for a class, and the tails of string building and map filling that several
// classes share. Only the members whose callers name no project class are here.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class t0_2 {
    private t0_2() {
    }

    /** the view with that id under the binding's root, checked non-null under the given expression */
    public static android.view.View d(androidx.viewbinding.ViewBinding binding, int id, String expression) {
        android.view.View view = binding.getRoot().findViewById(id);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    /** (x - origin) * scale + offset */
    public static float a(float x, float origin, float scale, float offset) {
        return (x - origin) * scale + offset;
    }

    /** checks the named context parameter, then an Intent from that context for the class */
    public static Intent c(String name, Context checked, Context context, Class<?> cls) {
        Intrinsics.checkNotNullParameter(checked, name);
        return new Intent(context, cls);
    }

    /** text followed by suffix */
    public static String f(Object text, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        sb.append(suffix);
        return sb.toString();
    }

    /** appends value and tail to the builder and returns its text */
    public static String g(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    /** appends value and the closing character to the builder and returns its text */
    public static String h(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** puts key1 -> value1 and key2 -> value2 into the map */
    public static void j(int value1, Map<String, Integer> map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
