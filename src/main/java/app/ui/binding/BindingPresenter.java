/*
 * Groups the views of one birthday card so FeedAggregateCelebrateItemLayout can fill them through
 * fields. The constructor only stores what its caller found; it looks nothing up and checks
 * nothing for null. The caller must therefore pass every view from the same inflated card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.ItemPaddingViewPager;
import com.kakao.story.ui.widget.LikeButtonImageView;

/**
 * Binding of feed_celebrate_containter_item, the birthday card of FeedAggregateCelebrateItemLayout:
 * the pager of posts, the like and comment buttons with their counts, the day title and the menu.
 */
public final class BindingPresenter implements ViewBinding {
    public final RelativeLayout rootView;
    public final View divider;
    public final ImageView ivComment;
    /**
     * Keeps its LikeButtonImageView type, as viewAnimatedEmotion and vpActivity keep theirs, so
     * callers use each widget's own methods without a cast.
     */
    public final LikeButtonImageView ivLike;
    public final ImageView ivMenuWhenBirthdayContainer;
    public final TextView tvBirthdayDay;
    public final TextView tvComment;
    public final TextView tvLike;
    public final AnimatedEmotionView viewAnimatedEmotion;
    public final ItemPaddingViewPager vpActivity;

    /**
     * Ten views in, one field each, stored as given; getRoot returns the first.
     */
    public BindingPresenter(RelativeLayout rootView, View divider, ImageView ivComment, LikeButtonImageView ivLike,
            ImageView ivMenuWhenBirthdayContainer, TextView tvBirthdayDay, TextView tvComment, TextView tvLike,
            AnimatedEmotionView viewAnimatedEmotion, ItemPaddingViewPager vpActivity) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.ivMenuWhenBirthdayContainer = ivMenuWhenBirthdayContainer;
        this.tvBirthdayDay = tvBirthdayDay;
        this.tvComment = tvComment;
        this.tvLike = tvLike;
        this.viewAnimatedEmotion = viewAnimatedEmotion;
        this.vpActivity = vpActivity;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
