package app.datesearch;

import com.kakao.story.ui.evrivex.datesearch.YearEmptyPredicate;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to a java Predicate. invoke must return a non-null Boolean, since the
 * result is unboxed.
 */
public final class TimeFilterPredicate implements Predicate {
    public final Function1 function;

    public TimeFilterPredicate(YearEmptyPredicate function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object o) {
        Function1 filter = function;
        return ((Boolean) filter.invoke(o)).booleanValue();
    }
}
