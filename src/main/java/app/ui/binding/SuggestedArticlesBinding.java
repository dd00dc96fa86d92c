package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SuggestedListLayout;

/**
 * Binding of feed_suggested_activities, the suggested articles card of the feed: the menu button,
 * the list of suggested articles and the text link under it.
 */
public final class SuggestedArticlesBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivMenu;
    public final SuggestedListLayout slStoryPopularItem;
    public final TextView tvStoryPopularBottom;

    public SuggestedArticlesBinding(RelativeLayout rootView, ImageView ivMenu,
            SuggestedListLayout slStoryPopularItem, TextView tvStoryPopularBottom) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.slStoryPopularItem = slStoryPopularItem;
        this.tvStoryPopularBottom = tvStoryPopularBottom;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
