/*
 * Butter Knife binding that fills the six view fields of a related-content row holder from its
 * inflated row view, and later clears them. The constructor does every lookup at once. unbind
 * releases the references and can succeed only once per binding object.
 */
package com.kakao.story.ui.layout.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SquaredFrameLayout;

public class ArticleMoreLayout$ViewHolder_ViewBinding implements Unbinder {
    private ArticleMoreLayout.ViewHolder target;

    public ArticleMoreLayout$ViewHolder_ViewBinding(ArticleMoreLayout.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row layout or the view is
        // not of the given class. The quoted field text only feeds that error message.
        target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", ImageView.class);
        target.tvContentWhenImageArticle = Utils.findRequiredViewAsType(source, R.id.tv_content_when_image_article, "field 'tvContentWhenImageArticle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.sflTextOnly = Utils.findRequiredViewAsType(source, R.id.sfl_text_only, "field 'sflTextOnly'", SquaredFrameLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleMoreLayout.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binding stops holding the
        // holder even if the view lookups ran on a stale row.
        this.target = null;

        target.ivArticle = null;
        target.tvContentWhenImageArticle = null;
        target.tvContent = null;
        target.tvDate = null;
        target.sflTextOnly = null;
        target.ivAd = null;
    }
}
