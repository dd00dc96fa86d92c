/*
 * Declares three text views that a view binding fills in. The event-bus hooks are empty and
 * hasObserver reports false.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;

public class HighlightCountsLayout extends BaseLayout {

  @BindView(R.id.tv_description)
  public TextView tvDescription;
  @BindView(R.id.tv_request)
  public TextView tvRequest;
  @BindView(R.id.tv_suggest)
  public TextView tvSuggest;

  @Override
  public boolean hasObserver() {
    return false;
  }

  @Override
  public void registerEventBus() {
  }

  @Override
  public void unRegisterEventBus() {
  }

  /**
   * Passes a null Activity, layout id 0 and false to BaseLayout, so no layout resource is named
   * here; the text fields get their values from a binding.
   */
  protected HighlightCountsLayout() {
    super((Activity) null, 0, false);
  }
}
