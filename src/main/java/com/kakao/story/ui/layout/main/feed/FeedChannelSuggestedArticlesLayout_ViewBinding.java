/*
 * Binds the child views of a FeedChannelSuggestedArticlesLayout by looking each one up by id in a
 * source view and writing it into the target's fields. It also attaches a debounced click handler
 * to the more button that calls the target's showMenuPopup. The constructor does all lookups at
 * once, and unbind reverses them. Unbind may run only once per binding.
 */
package com.kakao.story.ui.layout.main.feed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedChannelSuggestedArticlesLayout_ViewBinding implements Unbinder {
  /**
   * Doubles as the "already cleared" marker, since unbind nulls it after the first call.
   */
  private FeedChannelSuggestedArticlesLayout target;

  /**
   * Kept apart from target.ivMoreBtn so unbind can still detach the click listener after the
   * target's fields are nulled.
   */
  private View moreButtonView;

  public FeedChannelSuggestedArticlesLayout_ViewBinding(final FeedChannelSuggestedArticlesLayout target,
      View source) {
    this.target = target;

    target.llTitleContaniner = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContaniner'", LinearLayout.class);
    target.llTitleProductContaniner = Utils.findRequiredViewAsType(source, R.id.ll_title_product_container, "field 'llTitleProductContaniner'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleProduct = Utils.findRequiredViewAsType(source, R.id.tv_title_product, "field 'tvTitleProduct'", TextView.class);
    target.vProductDidiver = Utils.findRequiredView(source, R.id.v_product_divider, "field 'vProductDidiver'");
    target.rvSuggest = Utils.findRequiredViewAsType(source, R.id.rv_suggest, "field 'rvSuggest'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMoreBtn' and method 'showMenuPopup'");
    target.ivMoreBtn = Utils.castView(view, R.id.iv_menu, "field 'ivMoreBtn'", ImageView.class);
    moreButtonView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so showMenuPopup is not run
    // twice for a double tap.
    moreButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showMenuPopup();
      }
    });
    target.vDividerForArticleDetail = Utils.findRequiredView(source, R.id.v_divider_for_article_detail, "field 'vDividerForArticleDetail'");
  }

  @Override
  public void unbind() {
    FeedChannelSuggestedArticlesLayout target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleContaniner = null;
    target.llTitleProductContaniner = null;
    target.tvTitle = null;
    target.tvTitleProduct = null;
    target.vProductDidiver = null;
    target.rvSuggest = null;
    target.ivMoreBtn = null;
    target.vDividerForArticleDetail = null;

    // Removing the listener first means the view no longer references the anonymous listener,
    // which captures target.
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
