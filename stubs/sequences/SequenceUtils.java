// Stands in for kotlin.sequences.SequencesKt (Kotlin stdlib) under its renamed name sequences.SequenceUtils;
// each member hands on to the SequencesKt member it stands for.
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        return SequencesKt.filter((Sequence<T>) sequence, predicate);
    }
}
