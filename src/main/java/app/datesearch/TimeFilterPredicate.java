package app.datesearch;

import com.kakao.story.ui.evrivex.datesearch.YearEmptyPredicate;

import java.util.function.Predicate;

import functions.UnaryFunction;

/**
 * Adapts a UnaryFunction to a java Predicate. invoke must return a non-null Boolean, since the
 * result is unboxed.
 */
public final class TimeFilterPredicate implements Predicate {
    public final UnaryFunction function;

    public TimeFilterPredicate(YearEmptyPredicate function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object o) {
        UnaryFunction filter = function;
        return ((Boolean) filter.invoke(o)).booleanValue();
    }
}
