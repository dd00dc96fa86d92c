// Stands in for small shared helpers merged (outlined) under the renamed name
// android.support.v4.media.session.a_2: a view looked up under a binding's root, a layout inflated from a
// context, the n-th item from a list's end, and the tails of string building that several classes share.
package android.support.v4.media.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    private a_2() {
    }

    /** binding.getRoot().findViewById(id), checked as the named expression */
    public static View a(ViewBinding binding, int id, String expression) {
        View view = binding.getRoot().findViewById(id);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    /** LayoutInflater.from(context).inflate(layout, parent, attach), checked as the named expression */
    public static View c(Context context, int layout, ViewGroup parent, boolean attach, String expression) {
        View view = LayoutInflater.from(context).inflate(layout, parent, attach);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    /** the item fromEnd places before the list's end (1 is the last) */
    public static Object d(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** prefix followed by text */
    public static String f(String prefix, Object text) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(text);
        return sb.toString();
    }

    /** the three parts joined */
    public static String g(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /** appends value and the closing character to the builder and returns its text */
    public static String h(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** appends value and the closing character to the builder and returns its text */
    public static String l(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** appends value and the closing character to the builder and returns its text */
    public static String m(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** a builder that starts with text */
    public static StringBuilder n(Object text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }
}
