/*
 * Pairs a span-respecting text view with a height-adjusting view pager under one linear-layout
 * root; the constructor stores the given views unchecked, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.ui.widget.HeightAdjustViewPager;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import androidx.viewbinding.ViewBinding;

public final class PagerSpanBinding implements ViewBinding {
  public final SpanRespectingTextView spanText;

  public final LinearLayout root;

  public final HeightAdjustViewPager viewPager;

  public PagerSpanBinding(LinearLayout root, SpanRespectingTextView spanText,
      HeightAdjustViewPager viewPager) {
    this.root = root;
    this.spanText = spanText;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
