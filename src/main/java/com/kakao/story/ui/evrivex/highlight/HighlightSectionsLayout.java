/*
 * A BaseLayout with no layout resource, no observer and empty event-bus hooks.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.app.Activity;

import com.kakao.story.ui.layout.BaseLayout;

public class HighlightSectionsLayout extends BaseLayout {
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

  protected HighlightSectionsLayout() {
    super((Activity) null, 0, false);
  }
}
