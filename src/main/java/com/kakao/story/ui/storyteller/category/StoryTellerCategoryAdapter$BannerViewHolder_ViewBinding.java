/*
 * Looks up the banner image view under a holder's item view and stores it in the holder; unbind
 * drops both the holder reference and that field.
 */
package com.kakao.story.ui.storyteller.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

public class StoryTellerCategoryAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private StoryTellerCategoryAdapter.BannerViewHolder target;

    public StoryTellerCategoryAdapter$BannerViewHolder_ViewBinding(StoryTellerCategoryAdapter.BannerViewHolder target, View source) {
        this.target = target;
        // Fails at once if the layout lacks this id or the view found is not an ArticleImageView,
        // rather than leaving the field null.
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field \'ivBanner\'", ArticleImageView.class);
    }

    @Override
    public void unbind() {
        StoryTellerCategoryAdapter.BannerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBanner = null;
    }
}
