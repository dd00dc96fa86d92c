/*
 * Shows shared images in a swipeable pager. The constructor builds a FeedMediaPager over the card
 * with this as its click listener. It then sets the source card's side margins and corner radius
 * to zero, colours the page indicator white and black and turns autoplay off. bind forwards the
 * media list with the flag set to false. The class is left open so TimehopActivityView can extend
 * it.
 */
package app.feed.activity2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.Media;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import java.util.List;

import feed.FeedMediaPager;
import feed.OnFeedImageClickListener;

import compat.ColorResources;

import kotlin.jvm.internal.Intrinsics;

public class SharedImageActivityView extends ActivityObjectView implements OnFeedImageClickListener {

    public final FeedMediaPager imagePager;

    public SharedImageActivityView(Context context, CardView contentView) {
        super(context, contentView);
        // Built after super returns, so the inflated image layout is already in the card.
        imagePager = new FeedMediaPager(context, contentView, this, true);

        CardView cvSourceObject = contentView.findViewById(R.id.cv_source_object);
        ViewGroup.LayoutParams layoutParams = cvSourceObject.getLayoutParams();
        // Margins change only when the params support them; the radius is set to 0 in either case.
        ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof ViewGroup.MarginLayoutParams) ?
            (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            // marginLeft, marginRight 만 0으로!!!
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
        cvSourceObject.setRadius(0);

        BubblePageIndicator view = contentView.findViewById(R.id.vg_indicator);
        view.setFillColor(ColorResources.ColorResolver.getColor(context, R.color.white_100));
        view.setPageColor(ColorResources.ColorResolver.getColor(context, R.color.black_20));

        imagePager.setAutoPlay(false);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.feed_shared_activity_image_object_primary;
    }

    @Override
    public void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);
        List<Media> medias = activityRef.getMedia();
        Intrinsics.checkNotNullExpressionValue(medias, "getMedia(...)");
        imagePager.bindActivity(activityRef, medias, false);
    }

    @Override
    public final void onFeedImageClick(ImageView imageView, int index) {
        // The click only checks that the image view is non-null: a null view throws, and otherwise
        // nothing happens.
        Intrinsics.checkNotNullParameter(imageView, "v");
    }
}
