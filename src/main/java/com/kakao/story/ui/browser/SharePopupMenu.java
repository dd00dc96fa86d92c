/*
 * Builds a popup menu of five share actions for the browser and routes each action to a
 * MoreMenuListener. The constructor looks up all five text views in the inflated layout, gives
 * each a click listener and wraps the layout root in a focusable PopupWindow. onMenuClick maps the
 * tapped view's id to one listener callback and then closes the popup. The listener is a public
 * field assigned after construction, and onMenuClick does nothing while it is unset.
 */
package com.kakao.story.ui.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.datepicker.r_2;
import com.google.android.material.search.g_2;
import com.google.android.material.textfield.i_2;
import com.kakao.story.R;
import com.kakao.story.ui.widget.DividedLinearLayout;

import listener.DispatchClickListener;

public final class SharePopupMenu {
      /**
       * While this is null, onMenuClick returns at once and leaves the popup open.
       */
      public MoreMenuListener listener;
      /**
       * Assigned only on the constructor's success path, so every menu that finishes construction
       * has a popup.
       */
      public final PopupWindow popupWindow;

      public interface MoreMenuListener {
            void onCopyUrl();
            void onOpenOtherBrowser();
            void onShareToKakaoTalk();
            void onShareToMyStory();
            void onShareToOthers();
      }

      /**
       * Each nested lookup runs only after the previous view was found, and i is updated just
       * before each lookup, so on failure i holds the id that was missing. For example, if
       * tv_share_to_kakaotalk is absent, the exception names that id and the two later views are
       * never looked up.
       */
      public SharePopupMenu(final Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.story_browser_more_menu, null, false);
            int i = R.id.tv_copy_url;
            View copyUrlView = (TextView) ViewBindings.findChildViewById(view, i);
            if (copyUrlView != null) {
                  i = R.id.tv_open_other_browser;
                  View openOtherBrowserView = (TextView) ViewBindings.findChildViewById(view, i);
                  if (openOtherBrowserView != null) {
                        i = R.id.tv_share_to_kakaotalk;
                        View kakaoTalkView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (kakaoTalkView != null) {
                              i = R.id.tv_share_to_my_story;
                              View myStoryView = (TextView) ViewBindings.findChildViewById(view, i);
                              if (myStoryView != null) {
                                    i = R.id.tv_share_to_others;
                                    View othersView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (othersView != null) {
                                          // The layout root is cast to DividedLinearLayout, so a
                                          // layout with any other root type throws
                                          // ClassCastException here.
                                          DividedLinearLayout dividedLinearLayout = (DividedLinearLayout) view;
                                          myStoryView.setOnClickListener(new i_2(12, this));
                                          kakaoTalkView.setOnClickListener(new DispatchClickListener(10, this));
                                          copyUrlView.setOnClickListener(new com.google.android.material.search.k_2(10, this));
                                          othersView.setOnClickListener(new r_2(11, this));
                                          openOtherBrowserView.setOnClickListener(new g_2(10, this));
                                          // The popup wraps its content in both dimensions, and
                                          // the final true makes it focusable so it takes focus
                                          // while shown.
                                          PopupWindow popupWindow = new PopupWindow(dividedLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                          // A transparent background together with
                                          // outside-touchable lets a tap outside the popup dismiss
                                          // it.
                                          popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                          popupWindow.setOutsideTouchable(true);
                                          popupWindow.setTouchable(true);
                                          this.popupWindow = popupWindow;
                                          return;
                                    }
                              }
                        }
                  }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      /**
       * An id other than the five menu ids triggers no callback, but the popup is still closed.
       */
      public final void onMenuClick(final View view) {
            MoreMenuListener moreMenuListener = this.listener;
            if (moreMenuListener == null) {
                  return;
            }
            int id = view.getId();
            if (id != R.id.tv_copy_url) {
                  if (id == R.id.tv_open_other_browser) {
                        moreMenuListener.onOpenOtherBrowser();
                  } else {
                        switch (id) {
                              case R.id.tv_share_to_kakaotalk:
                                    moreMenuListener.onShareToKakaoTalk();
                                    break;
                              case R.id.tv_share_to_my_story:
                                    moreMenuListener.onShareToMyStory();
                                    break;
                              case R.id.tv_share_to_others:
                                    moreMenuListener.onShareToOthers();
                                    break;
                        }
                  }
            } else {
                  moreMenuListener.onCopyUrl();
            }
            // Dismissing only while showing makes a call on a hidden popup a no-op.
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow.isShowing()) {
                  popupWindow.dismiss();
            }
      }
}
