/*
 * Singleton function that maps an indexed item to its index, returned boxed as an Object. A null
 * item throws NullPointerException.
 */
package app.exploration;

import collections.IndexedItem;

import functions.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

public final class ViewableItemSelector extends LambdaBase implements UnaryFunction {
    public static final ViewableItemSelector INSTANCE = new ViewableItemSelector(1);

    public ViewableItemSelector(int arity) {
        super(arity);
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object o) {
        IndexedItem indexedItem = (IndexedItem) o;
        Intrinsics.checkNotNullParameter(indexedItem, "it");
        return indexedItem.index;
    }
}
