/*
 * Sets StoryTellerTopViewAdapter's numColor from the text_sub_type3 colour resource. No view is
 * held, so unbind has nothing to clear.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.kakao.story.R;

public class StoryTellerTopViewAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public StoryTellerTopViewAdapter_ViewBinding(StoryTellerTopViewAdapter target, View source) {
    // The view is used only to get its context.
    this(target, source.getContext());
  }

  private StoryTellerTopViewAdapter_ViewBinding(StoryTellerTopViewAdapter target, Context context) {
    target.numColor = ContextCompat.getColor(context, R.color.text_sub_type3);
  }

  @Override
  public void unbind() {
  }
}
