/*
 * Lets a MonthCountDecrementPredicate serve as a java.util.function.Predicate, for example in
 * Collection.removeIf; test returns its Boolean result.
 */
package app.datesearch;

import com.kakao.story.ui.evrivex.datesearch.MonthCountDecrementPredicate;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class ItemFilterPredicate implements Predicate {
    public final Function1 function;

    public ItemFilterPredicate(MonthCountDecrementPredicate function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object o) {
        Function1 filter = ItemFilterPredicate.this.function;
        // A null result would throw when unboxed.
        return (Boolean) filter.invoke(o);
    }
}
