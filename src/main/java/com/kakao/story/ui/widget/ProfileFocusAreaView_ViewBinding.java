/*
 * Resolves two color resources from the source view's context into the target's dimColor and
 * lineColor fields. No views are bound and no reference is kept, so unbind has nothing to release.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.kakao.story.R;

public class ProfileFocusAreaView_ViewBinding implements Unbinder {
  @Deprecated
  public ProfileFocusAreaView_ViewBinding(ProfileFocusAreaView target, View source) {
    Context context = source.getContext();
    target.dimColor = ContextCompat.getColor(context, R.color.white_60);
    target.lineColor = ContextCompat.getColor(context, R.color.white_100);
  }

  @Override
  public void unbind() {
  }
}
