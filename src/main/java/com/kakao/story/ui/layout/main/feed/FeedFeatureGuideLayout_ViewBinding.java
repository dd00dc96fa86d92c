/*
 * Fills nine view fields of the feature-guide feed card from the inflated view, with no click
 * handling, so unbind only has to null those fields. Each lookup throws an exception naming the
 * field when the id is absent. Typed lookups also throw when the view is of another class. Calling
 * unbind twice throws IllegalStateException.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;

public class FeedFeatureGuideLayout_ViewBinding implements Unbinder {
    /**
     * The only state kept here. unbind clears it and uses its null value to detect a repeated
     * call.
     */
    private FeedFeatureGuideLayout target;

    public FeedFeatureGuideLayout_ViewBinding(FeedFeatureGuideLayout feedFeatureGuideLayout, View view) {
        this.target = feedFeatureGuideLayout;
        feedFeatureGuideLayout.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_feature_guide_image, "field 'ivImage'", ImageView.class);
        // The static image and the gif image come from two distinct ids, so the layout holds both
        // views at once.
        feedFeatureGuideLayout.ivGif = Utils.findRequiredViewAsType(view, R.id.iv_feature_guide_image_gif, "field 'ivGif'", StoryGifImageView.class);
        feedFeatureGuideLayout.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_feature_guide_title, "field 'tvTitle'", TextView.class);
        feedFeatureGuideLayout.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_feature_guide_desc, "field 'tvDesc'", TextView.class);
        feedFeatureGuideLayout.btnAction = Utils.findRequiredViewAsType(view, R.id.btn_feature_guide, "field 'btnAction'", Button.class);
        // The divider and the spacer below are bound as plain Views, with no type check.
        feedFeatureGuideLayout.buttonDivider = Utils.findRequiredView(view, R.id.v_feature_guide_divider, "field 'buttonDivider'");
        feedFeatureGuideLayout.llButton = Utils.findRequiredViewAsType(view, R.id.ll_feature_guide_button, "field 'llButton'", LinearLayout.class);
        feedFeatureGuideLayout.ivMenu = Utils.findRequiredViewAsType(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        feedFeatureGuideLayout.paddingBetweenMessageAndDivider = Utils.findRequiredView(view, R.id.v_divider_between_message_and_divider, "field 'paddingBetweenMessageAndDivider'");
    }

    @Override
    public void unbind() {
        FeedFeatureGuideLayout feedFeatureGuideLayout = this.target;
        // No listeners were set in the constructor, so unbinding only drops the field references.
        if (feedFeatureGuideLayout != null) {
            this.target = null;
            feedFeatureGuideLayout.ivImage = null;
            feedFeatureGuideLayout.ivGif = null;
            feedFeatureGuideLayout.tvTitle = null;
            feedFeatureGuideLayout.tvDesc = null;
            feedFeatureGuideLayout.btnAction = null;
            feedFeatureGuideLayout.buttonDivider = null;
            feedFeatureGuideLayout.llButton = null;
            feedFeatureGuideLayout.ivMenu = null;
            feedFeatureGuideLayout.paddingBetweenMessageAndDivider = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
