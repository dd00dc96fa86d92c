/*
 * Holds the views of a feature-guide feed card: a still image view and a GIF image view, an
 * embedded video binding, title and description texts, a button row, a menu icon and two dividers.
 * Every field is final and set once by the constructor, and getRoot returns the RelativeLayout
 * that encloses them.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.VideoViewBinding;
import com.kakao.story.glide.StoryGifImageView;

/**
 * Binding of feed_feature_guide_item: the views its callers read, found by id.
 */
public final class FeedFeatureGuideItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnFeatureGuide;
    public final ImageView ivFeatureGuideImage;
    public final StoryGifImageView ivFeatureGuideImageGif;
    public final ImageView ivMenu;
    public final LinearLayout llFeatureGuideButton;
    /**
     * rlVideo holds another binding object rather than a View, so callers reach the video views
     * through that binding's own fields.
     */
    public final VideoViewBinding rlVideo;
    public final TextView tvFeatureGuideDesc;
    public final TextView tvFeatureGuideTitle;
    public final View vDividerBetweenMessageAndDivider;
    public final View vFeatureGuideDivider;

    /**
     * Arguments are stored in declaration order with no null checks; three ImageView-like and two
     * TextView parameters sit side by side, so swapping two of a type still compiles.
     */
    public FeedFeatureGuideItemBinding(RelativeLayout rootView, Button btnFeatureGuide,
            ImageView ivFeatureGuideImage, StoryGifImageView ivFeatureGuideImageGif, ImageView ivMenu,
            LinearLayout llFeatureGuideButton, VideoViewBinding rlVideo, TextView tvFeatureGuideDesc,
            TextView tvFeatureGuideTitle, View vDividerBetweenMessageAndDivider, View vFeatureGuideDivider) {
        this.rootView = rootView;
        this.btnFeatureGuide = btnFeatureGuide;
        this.ivFeatureGuideImage = ivFeatureGuideImage;
        this.ivFeatureGuideImageGif = ivFeatureGuideImageGif;
        this.ivMenu = ivMenu;
        this.llFeatureGuideButton = llFeatureGuideButton;
        this.rlVideo = rlVideo;
        this.tvFeatureGuideDesc = tvFeatureGuideDesc;
        this.tvFeatureGuideTitle = tvFeatureGuideTitle;
        this.vDividerBetweenMessageAndDivider = vDividerBetweenMessageAndDivider;
        this.vFeatureGuideDivider = vFeatureGuideDivider;
    }

    /**
     * The return type narrows ViewBinding's View to RelativeLayout, so callers get the root's own
     * type without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
