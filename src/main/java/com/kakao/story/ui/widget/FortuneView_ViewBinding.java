/*
 * Reads two dimension resources as pixel sizes into a FortuneView's width and height. The binding
 * holds no views or listeners, so unbind has nothing to clear.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.kakao.story.R;

public class FortuneView_ViewBinding implements Unbinder {
  @Deprecated
  public FortuneView_ViewBinding(FortuneView target, View source) {
    Context context = source.getContext();
    Resources res = context.getResources();
    target.width = res.getDimensionPixelSize(R.dimen.locky_animation_view_width);
    target.height = res.getDimensionPixelSize(R.dimen.locky_animation_view_height);
  }

  @Override
  public void unbind() {
  }
}
