/*
 * Connects the five menu item views in the popup to BrowserMoreMenuLayout.onClickMenu and later
 * removes that wiring. The constructor finds each view by id, keeps it in its own field, and gives
 * it a debouncing click listener that passes the clicked view to the target. unbind removes the
 * listeners, drops every reference, and may run only once.
 */
package com.kakao.story.ui.browser;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class BrowserMoreMenuLayout_ViewBinding implements Unbinder {
  public BrowserMoreMenuLayout target;

  public View shareToMyStoryView;

  public View shareToKakaotalkView;

  public View copyUrlView;

  public View shareToOthersView;

  public View openOtherBrowserView;

  public BrowserMoreMenuLayout_ViewBinding(final BrowserMoreMenuLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The description
    // string only names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_share_to_my_story, "method 'onClickMenu'");
    shareToMyStoryView = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier debounced click
    // is still pending, so a fast double tap runs one menu action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_kakaotalk, "method 'onClickMenu'");
    shareToKakaotalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "method 'onClickMenu'");
    copyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_others, "method 'onClickMenu'");
    shareToOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_other_browser, "method 'onClickMenu'");
    openOtherBrowserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the binding as already cleared, so a second unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners hold the target, so clearing them stops the views from keeping the
    // layout reachable.
    shareToMyStoryView.setOnClickListener(null);
    shareToMyStoryView = null;
    shareToKakaotalkView.setOnClickListener(null);
    shareToKakaotalkView = null;
    copyUrlView.setOnClickListener(null);
    copyUrlView = null;
    shareToOthersView.setOnClickListener(null);
    shareToOthersView = null;
    openOtherBrowserView.setOnClickListener(null);
    openOtherBrowserView = null;
  }
}
