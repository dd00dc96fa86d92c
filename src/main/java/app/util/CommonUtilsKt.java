/*
 * Stateless static helpers for hash mixing, string building in a fixed append order, a read-only
 * map snapshot, Parcel writing, inflater lookup and reading a list from its end.
 */
package app.util;

import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;

import com.googlecode.mp4parser.d_2;
import com.kakao.story.ui.log.PageMeta;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import callback.ImageLoadCallback;

public final class CommonUtilsKt {
    /**
     * Integer.hashCode returns the value itself, so value 7, offset 1 and multiplier 31 give (7 +
     * 1) * 31 = 248; large products wrap around on int overflow.
     */
    public static final int hashCombine(int value, int offset, int multiplier) {
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so true with offset 0 and multiplier
     * 31 gives 38161.
     */
    public static final int hashCombineBoolean(boolean value, int offset, int multiplier) {
        return (Boolean.hashCode(value) + offset) * multiplier;
    }

    public static final String buildString5(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static final String concatWithInt(String a, int i, String b) {
        return new StringBuilder(a).append(i).append(b).toString();
    }

    public static final String concatWithLong(String a, long b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static final String concat3(String a, String b, String d) {
        return a + b + d;
    }

    public static final String concatWithBuilder(String a, StringBuilder sb) {
        return new StringBuilder(a).append((Object) sb).toString();
    }

    public static final StringBuilder newBuilderWithInt(String a, int i, String b) {
        return new StringBuilder(a).append(i).append(b);
    }

    public static final StringBuilder newBuilder3(String a, String b, String d) {
        return new StringBuilder(a).append(b).append(d);
    }

    /**
     * The source is copied before wrapping, so later puts into source do not show through the
     * returned read-only map.
     */
    public static final Map unmodifiableCopy(java.util.HashMap source) {
        return Collections.unmodifiableMap(new java.util.HashMap(source));
    }

    /**
     * The Boolean is unboxed, so a null b throws NullPointerException after i is already written;
     * true is stored as 1 and false as 0.
     */
    public static final void writeIntBoolean(Parcel parcel, int i, Boolean b) {
        parcel.writeInt(i);
        parcel.writeInt(b ? 1 : 0);
    }

    // Always throws a NullPointerException.
    public static final void throwNullPointer(Object result) {
        throw null;
    }

    public static final LayoutInflater layoutInflaterFrom(String param, Context context, Context context2, String label) {
        Intrinsics.checkNotNullParameter(context, param);
        LayoutInflater inflater = LayoutInflater.from(context2);
        Intrinsics.checkNotNullExpressionValue(inflater, label);
        return inflater;
    }

    public static final void registerEventHandler(ImageLoadCallback handler) {
        d_2.a().getClass();
        d_2.b(handler);
    }

    /**
     * index counts back from the end: for a list of size 5, index 1 reads element 4 and index 5
     * reads element 0, while index 0 or anything above the size throws IndexOutOfBoundsException.
     */
    public static final Object getFromEnd(List list, int index) {
        return list.get(list.size() - index);
    }

    public static final PageMeta createLogSession(PageMeta.PageMetaCompanion companion) {
        return new PageMeta();
    }
}
