/*
 * Binds the banner row holder's title and move-button TextViews to the views found by resource id
 * in an inflated row, and clears both fields again on unbind. Each lookup is required, so a row
 * missing either id fails at construction.
 */
package com.kakao.story.ui.suggest.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SuggestNewsAdapter$SuggestNewsBannerViewHolder_ViewBinding implements Unbinder {
  private SuggestNewsAdapter.SuggestNewsBannerViewHolder target;

  public SuggestNewsAdapter$SuggestNewsBannerViewHolder_ViewBinding(
      SuggestNewsAdapter.SuggestNewsBannerViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_suggest_news_item_banner_title, "field 'title'", TextView.class);
    target.moveBtn = Utils.findRequiredViewAsType(source, R.id.tv_suggest_news_item_banner_move, "field 'moveBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestNewsAdapter.SuggestNewsBannerViewHolder target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.moveBtn = null;
  }
}
