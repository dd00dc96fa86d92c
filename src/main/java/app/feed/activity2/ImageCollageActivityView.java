/*
 * Renders the activity's media as a collage. The base constructor inflates the collage layout
 * first, then the card is wrapped in a CollageViewHolder. bind forwards the activity and its media
 * list with the flag set to true.
 */
package app.feed.activity2;

import android.content.Context;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.Media;

import java.util.List;

import feed.CollageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCollageActivityView extends ActivityObjectView {

    public final CollageViewHolder collageView;

    public ImageCollageActivityView(Context context, CardView contentView) {
        super(context, contentView);
        collageView = new CollageViewHolder(contentView, null);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.feed_activity_collage_image_object_primary;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);
        List<Media> medias = activityRef.getMedia();
        // Throws if getMedia returns null, so a missing list fails here rather than inside the
        // collage holder.
        Intrinsics.checkNotNullExpressionValue(medias, "getMedia(...)");
        collageView.bindActivity(activityRef, medias, true);
    }
}
