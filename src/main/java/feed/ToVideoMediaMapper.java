/*
 * Casts a Media item to VideoMediaModel as a Kotlin Function1; filtering with
 * IsVideoMediaPredicate first keeps the cast from failing.
 */
package feed;

import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToVideoMediaMapper extends Lambda implements Function1 {
    public static final ToVideoMediaMapper INSTANCE = new ToVideoMediaMapper(1);

    public ToVideoMediaMapper(int i10) {
        super(i10);
    }

    @Override
    public final Object invoke(Object obj) {
        Media media = (Media) obj;
        Intrinsics.checkNotNullParameter(media, "it");
        // Non-video media throw ClassCastException here, and null throws at the check above.
        return (VideoMediaModel) media;
    }
}
