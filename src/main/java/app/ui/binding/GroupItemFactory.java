/*
 * Holds, for one aggregated time-hop item, the share button, menu icon, title and height-adjusting
 * activity pager under a RelativeLayout root. It creates no views and performs no lookups; it only
 * stores what its constructor receives, unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.HeightAdjustViewPager;

/**
 * Binding of feed_aggregated_timehop_activity_item: the share button, the menu icon, the title and
 * the pager of time-hop activities.
 */
public final class GroupItemFactory implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnShare;
    public final ImageView ivMenuWhenAggregatedTimehop;
    public final TextView tvAggregatedTimehopTitle;
    public final HeightAdjustViewPager vpActivity;

    public GroupItemFactory(RelativeLayout rootView, Button btnShare, ImageView ivMenuWhenAggregatedTimehop,
            TextView tvAggregatedTimehopTitle, HeightAdjustViewPager vpActivity) {
        this.rootView = rootView;
        this.btnShare = btnShare;
        this.ivMenuWhenAggregatedTimehop = ivMenuWhenAggregatedTimehop;
        this.tvAggregatedTimehopTitle = tvAggregatedTimehopTitle;
        this.vpActivity = vpActivity;
    }

    /**
     * Declared as View, so callers that need RelativeLayout methods on the root read the rootView
     * field instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
