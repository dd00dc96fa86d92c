/*
 * A FrameLayout that measures itself with its width spec for both dimensions.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquaredFrameLayout extends FrameLayout {

  public SquaredFrameLayout(Context context) {
    super(context);
  }

  public SquaredFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquaredFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is bound by the same spec as the width, so exact or filling content comes out
    // square.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
