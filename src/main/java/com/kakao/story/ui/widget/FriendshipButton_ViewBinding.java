/*
 * Resolves three color resources from the source view's context and writes them into
 * FriendshipButton's package-private color fields; unbind has nothing to release because only
 * plain int values are stored.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.kakao.story.R;

public class FriendshipButton_ViewBinding implements Unbinder {
  @Deprecated
  public FriendshipButton_ViewBinding(FriendshipButton target, View source) {
    // Only the view's context is used.
    this(target, source.getContext());
  }

  private FriendshipButton_ViewBinding(FriendshipButton target, Context context) {
    target.orangeColor = ContextCompat.getColor(context, R.color.text_orange);
    target.normalColor = ContextCompat.getColor(context, R.color.text_sub_type3);
    target.whiteColor = ContextCompat.getColor(context, R.color.text_white);
  }

  @Override
  public void unbind() {
  }
}
