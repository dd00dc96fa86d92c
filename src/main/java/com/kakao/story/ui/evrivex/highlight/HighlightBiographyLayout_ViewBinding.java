/*
 * Binds one LinearLayout from a source view into a HighlightBiographyLayout, and clears it on
 * unbind; unbind throws if called a second time.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightBiographyLayout_ViewBinding implements Unbinder {
  private HighlightBiographyLayout target;

  public HighlightBiographyLayout_ViewBinding(HighlightBiographyLayout target, View source) {
    this.target = target;

    // The field llRoot is filled from the view with id ll_info, so the layout must contain that id
    // rather than one matching the field name.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighlightBiographyLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
