/*
 * Base for the views that draw a referenced activity inside a card. The constructor inflates the
 * layout a subclass picks through getLayoutResource into the ll_object_primary stub. It then
 * builds a SharedActivityViewHolder from isMusicView and the theme colour, sets that colour as the
 * source background, hides the share count and turns on touch interception. Subclasses call
 * super.bind first, so activityRef and the shared holder are bound before their own part.
 */
package app.feed.activity2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.cardview.widget.CardView;

import app.feed.activity.SharedActivityViewHolder;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.NonPropagatingLinearLayout;

import compat.ColorResources;

import theme.ThemeUtils;

public class ActivityObjectView implements ImageReadyCallback {
    public ActivityRefModel activityRef;

    public final SharedActivityViewHolder mediaBinder;

    public View contentView;

    public ActivityObjectView(Context context, CardView contentView) {
        ViewStub viewStub = contentView.findViewById(R.id.ll_object_primary);
        if (viewStub != null) {
            // The stub is inflated only for a positive id, and the base returns 0. This runs
            // inside the super constructor, before subclass fields are assigned, so overrides must
            // not read them.
            if (getLayoutResource() > 0) {
                viewStub.setLayoutResource(getLayoutResource());
                viewStub.inflate();
            }
        }

        int backgroundColorRes = ThemeUtils.getViewTypeColor(context);
        // isMusicView is also evaluated during construction, so its overrides must not depend on
        // subclass fields either.
        mediaBinder = new SharedActivityViewHolder(context, contentView, isMusicView(), null, backgroundColorRes);

        contentView.findViewById(R.id.ll_source_activity_content).
            setBackgroundColor(ColorResources.ColorResolver.getColor(context, backgroundColorRes));
        contentView.findViewById(R.id.tv_source_share_count).setVisibility(View.GONE);
        final NonPropagatingLinearLayout nonClickLayout = contentView.findViewById(R.id.non_click_layout);
        nonClickLayout.interceptTouches = true;
    }

    public void bind(ActivityRefModel activityRef) {
        this.activityRef = activityRef;
        mediaBinder.bind(activityRef);
    }

    public boolean isMusicView() {
        return this instanceof MusicActivityView;
    }

    public int getLayoutResource() {
        return 0;
    }

    /**
     * Both image callbacks are final and empty, so subclasses cannot react to image loading.
     */
    @Override
    public final void onImageReady() {
    }

    @Override
    public final void onFinished() {
    }

}
