/*
 * One-argument Kotlin Function1 that returns Boolean true when a Media item is a VideoMediaModel.
 */
package feed;

import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IsVideoMediaPredicate extends Lambda implements Function1 {
    /**
     * Shared instance; 1 is the arity passed to Lambda.
     */
    public static final IsVideoMediaPredicate INSTANCE = new IsVideoMediaPredicate(1);

    public IsVideoMediaPredicate(int i10) {
        super(i10);
    }

    @Override
    public final Object invoke(Object obj) {
        Media media = (Media) obj;
        // A null element throws instead of returning false.
        Intrinsics.checkNotNullParameter(media, "it");
        return Boolean.valueOf(media instanceof VideoMediaModel);
    }
}
