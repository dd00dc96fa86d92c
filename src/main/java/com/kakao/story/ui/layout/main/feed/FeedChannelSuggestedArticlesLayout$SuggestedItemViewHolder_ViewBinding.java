/*
 * Binds the eight views of a suggested-item view holder by resource id, and clears them again. The
 * constructor looks up each view under the inflated item view, casts it to the declared type and
 * stores it on the holder. ButterKnife's required lookup fails with an exception naming the field
 * if an id is missing. unbind may succeed only once per binding.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedChannelSuggestedArticlesLayout$SuggestedItemViewHolder_ViewBinding implements Unbinder {
    private FeedChannelSuggestedArticlesLayout.SuggestedItemViewHolder target;

    /**
     * The source is the item root that every id is searched under; the holder keeps the views
     * after this call returns.
     */
    public FeedChannelSuggestedArticlesLayout$SuggestedItemViewHolder_ViewBinding(FeedChannelSuggestedArticlesLayout.SuggestedItemViewHolder target, View source) {
        this.target = target;
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", ImageView.class);
        target.tvContentWhenImageArticle = Utils.findRequiredViewAsType(source, R.id.tv_content_when_image_article, "field 'tvContentWhenImageArticle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvProductMoreTypeA = Utils.findRequiredViewAsType(source, R.id.tv_product_more_type_a, "field 'tvProductMoreTypeA'", TextView.class);
        target.llProductMoreTypeB = Utils.findRequiredViewAsType(source, R.id.ll_product_more_type_b, "field 'llProductMoreTypeB'", LinearLayout.class);
        target.tvProductMoreTypeB = Utils.findRequiredViewAsType(source, R.id.tv_product_more_type_b, "field 'tvProductMoreTypeB'", TextView.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedChannelSuggestedArticlesLayout.SuggestedItemViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes any later unbind call reach the exception above.
        this.target = null;
        target.rlParent = null;
        target.ivArticle = null;
        target.tvContentWhenImageArticle = null;
        target.tvDescription = null;
        target.tvProductMoreTypeA = null;
        target.llProductMoreTypeB = null;
        target.tvProductMoreTypeB = null;
        target.ivAd = null;
    }
}
