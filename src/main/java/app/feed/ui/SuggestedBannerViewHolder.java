/*
 * List-style suggested banner cell: it inflates the banner item layout under the suggested list,
 * checks that all five required child views exist, and keeps the thumbnail, title and description
 * views as fields. It also holds the suggested-action listener that BannerClickListener reads when
 * a banner is tapped. It subscribes to no event bus, so its observer hooks are empty.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedArticlesListener;
import com.kakao.story.ui.widget.SuggestedListLayout;

import app.ui.binding.SuggestedBannerItemForListTypeBinding;

public final class SuggestedBannerViewHolder extends BaseLayout<SuggestedBannerItemForListTypeBinding> {
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView descriptionView;
    /**
     * Given as a FeedSuggestedArticlesListener and stored as the SuggestedActionListener that
     * click handlers report to.
     */
    public final SuggestedListLayout.SuggestedActionListener listener;

    public SuggestedBannerViewHolder(Context context, SuggestedListLayout suggestedListLayout, FeedSuggestedArticlesListener listener) {
        // The binding comes from a static helper because no instance code can run before the super
        // constructor call.
        super(context, createBinding(context, suggestedListLayout));
        this.listener = listener;
        this.thumbnailView = getBinding().ivThumbnail;
        this.titleView = getBinding().tvTitle;
        this.descriptionView = getBinding().tvDescription;
    }

    private static SuggestedBannerItemForListTypeBinding createBinding(Context context, SuggestedListLayout suggestedListLayout) {
        // The list is passed as parent with attachToRoot false, so the root gets layout params
        // suited to the list but is not added to it here.
        View iv = LayoutInflater.from(context).inflate(R.layout.suggested_banner_item_for_list_type, suggestedListLayout, false);
        // id tracks the view being looked up, so the exception names the first one missing; e.g.
        // with iv_icon absent the message ends in that resource name. The thumbnail frame and the
        // icon are required even though only the thumbnail, description and title go into the
        // binding.
        int id = R.id.fl_thumbnail_layout;
        FrameLayout flThumbnailLayout = ViewBindings.findChildViewById(iv, R.id.fl_thumbnail_layout);
        if (flThumbnailLayout != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(iv, R.id.iv_icon);
            if (ivIcon != null) {
                id = R.id.iv_thumbnail;
                ImageView ivThumbnail = ViewBindings.findChildViewById(iv, R.id.iv_thumbnail);
                if (ivThumbnail != null) {
                    id = R.id.tv_description;
                    TextView tvDescription = ViewBindings.findChildViewById(iv, R.id.tv_description);
                    if (tvDescription != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(iv, R.id.tv_title);
                        if (tvTitle != null) {
                            // The layout root must be a RelativeLayout for this cast.
                            return new SuggestedBannerItemForListTypeBinding((RelativeLayout) iv, ivThumbnail, tvDescription, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(iv.getResources().getResourceName(id)));
    }

    @Override
    public final boolean hasObserver() {
        // There is no event bus subscription, so both register hooks below are empty.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
