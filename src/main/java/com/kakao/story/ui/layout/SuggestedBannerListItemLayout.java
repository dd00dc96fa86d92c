/*
 * Builds one list-style suggested banner item. It inflates the item layout under the given list,
 * verifies its required children, and exposes the thumbnail, description and title views as fields
 * for callers to fill. The click listener is stored as given, and the item never registers for
 * events.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.main.feed.FeedItemListener;
import com.kakao.story.ui.widget.SuggestedListLayout;

import views.ViewFinder;
import binding.SuggestedBannerListItemLayoutBinding;

public class SuggestedBannerListItemLayout extends BaseLayout<SuggestedBannerListItemLayoutBinding> {
    public final ImageView thumbnail;
    public final TextView description;
    public final TextView title;
    /**
     * Declared as the list's item click listener. The constructor stores a FeedItemListener here,
     * which compiles only because that type is assignable to it.
     */
    public final SuggestedListLayout.ItemClickListener listener;

    public SuggestedBannerListItemLayout(Context context, SuggestedListLayout parent, FeedItemListener listener) {
        super(context, inflateBinding(context, parent));
        this.listener = listener;
        this.thumbnail = getBinding().ivThumbnail;
        this.description = getBinding().tvDescription;
        this.title = getBinding().tvTitle;
    }

    // Inflates the item and binds every required child view; the first missing one fails with its resource name.
    private static SuggestedBannerListItemLayoutBinding inflateBinding(Context context, SuggestedListLayout parent) {
        // Inflated with the parent for layout parameters but not attached, since attachToRoot is
        // false.
        View view = LayoutInflater.from(context).inflate(R.layout.suggested_banner_item_for_list_type, parent, false);
        int id = R.id.fl_thumbnail_layout;
        // The thumbnail frame and the icon must both exist, yet neither is kept in the binding.
        if ((FrameLayout) ViewFinder.findChildViewById(R.id.fl_thumbnail_layout, view) != null) {
            id = R.id.iv_icon;
            if ((ImageView) ViewFinder.findChildViewById(R.id.iv_icon, view) != null) {
                id = R.id.iv_thumbnail;
                ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(R.id.iv_thumbnail, view);
                if (thumbnail != null) {
                    id = R.id.tv_description;
                    TextView description = (TextView) ViewFinder.findChildViewById(R.id.tv_description, view);
                    if (description != null) {
                        id = R.id.tv_title;
                        TextView title = (TextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                        if (title != null) {
                            // The root must be a RelativeLayout for this cast to succeed.
                            return new SuggestedBannerListItemLayoutBinding((RelativeLayout) view, thumbnail,
                                    description, title);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean hasObserver() {
        // No observer; the register and unregister methods below are empty.
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }
}
