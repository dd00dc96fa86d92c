/*
 * Attaches the six views of an article search result row to ArticleViewHolder's fields and
 * detaches them again on unbind.
 */
package com.kakao.story.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;

public class SearchResultArticleFragment$ArticleViewHolder_ViewBinding implements Unbinder {
  private SearchResultArticleFragment.ArticleViewHolder target;

  public SearchResultArticleFragment$ArticleViewHolder_ViewBinding(SearchResultArticleFragment.ArticleViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups: a row layout that lacks any of these ids, or holds a different
    // view class under one, fails here with the named field in the message; tvContent must be the
    // JellyBeanSpanFixTextView class, not a plain TextView.
    target.vgContentLayer = Utils.findRequiredViewAsType(source, R.id.vg_content_layer, "field 'vgContentLayer'", ViewGroup.class);
    target.vgMediaLayer = Utils.findRequiredViewAsType(source, R.id.vg_media_layer, "field 'vgMediaLayer'", ViewGroup.class);
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'ivMedia'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", JellyBeanSpanFixTextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvWritten = Utils.findRequiredViewAsType(source, R.id.tv_written, "field 'tvWritten'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultArticleFragment.ArticleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first so a repeated unbind throws instead of nulling the fields twice; the
    // holder's result field is left as it is.
    this.target = null;

    target.vgContentLayer = null;
    target.vgMediaLayer = null;
    target.ivMedia = null;
    target.tvContent = null;
    target.tvUserId = null;
    target.tvWritten = null;
  }
}
