// Stands in for kotlin.collections.CollectionsKt (Kotlin stdlib) under its older renamed name w.m.h; each
// member hands on to the one it stands for: c arrayListOf, r lastIndex, v joinToString (with its default
// mask), w last, y listOf.
package w.m;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class h {
    private h() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> c(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <T> int r(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static <T> String v(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask) {
        // each set bit of mask takes that parameter's default, as the compiled default-argument call does
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static <T> T w(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    @SafeVarargs
    public static <T> List<T> y(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
