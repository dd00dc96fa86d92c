/*
 * Binds the five views of a HighlightDateSearchLayout (a contents container, title, subscript,
 * write text and month container) from a source view. Each lookup is required and typed, so a
 * missing id or a wrong view class stops the constructor. unbind nulls each field and can run only
 * once.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightDateSearchLayout_ViewBinding implements Unbinder {
  private HighlightDateSearchLayout target;

  public HighlightDateSearchLayout_ViewBinding(HighlightDateSearchLayout target, View source) {
    this.target = target;

    // llContents and llMonth must both be LinearLayouts, and the three text fields must be
    // TextViews, or the typed lookup rejects them.
    target.llContents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'llContents'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubscript = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscript'", TextView.class);
    target.tvWrite = Utils.findRequiredViewAsType(source, R.id.tv_write, "field 'tvWrite'", TextView.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighlightDateSearchLayout target = this.target;
    // The target is cleared before its fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContents = null;
    target.tvTitle = null;
    target.tvSubscript = null;
    target.tvWrite = null;
    target.llMonth = null;
  }
}
