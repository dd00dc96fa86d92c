/*
 * Singleton predicate over indexed items that returns Boolean true when the item's value is a
 * VideoMediaModel. A null value gives false, and a null item throws NullPointerException.
 */
package app.exploration;

import collections.IndexedItem;

import com.kakao.story.data.model.VideoMediaModel;

import functions.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

public final class VideoMediaFilter extends LambdaBase implements UnaryFunction {
    public static final VideoMediaFilter INSTANCE = new VideoMediaFilter(1);

    public VideoMediaFilter(int arity) {
        super(arity);
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object o) {
        IndexedItem indexedItem = (IndexedItem) o;
        Intrinsics.checkNotNullParameter(indexedItem, "it");
        return indexedItem.value instanceof VideoMediaModel;
    }
}
