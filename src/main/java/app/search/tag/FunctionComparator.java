/*
 * Adapts a two-argument Kotlin function into a java.util.Comparator so that it can be passed to
 * Collections.sort.
 */
package app.search.tag;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionComparator implements Comparator {

    public final kotlin.jvm.functions.Function2 function;

    public FunctionComparator(TimestampComparator function) {
        this.function = function;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        kotlin.jvm.functions.Function2 tmp0 = this.function;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        // The function must return a Number. Its int value is used as the comparison result:
        // negative, zero or positive.
        return ((Number) tmp0.invoke(obj, obj2)).intValue();
    }
}
