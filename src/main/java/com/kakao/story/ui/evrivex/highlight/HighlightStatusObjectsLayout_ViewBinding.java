/*
 * Binds a status description text view and an icon view of a HighlightStatusObjectsLayout from a
 * source view, and clears both on unbind; unbind throws if repeated.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightStatusObjectsLayout_ViewBinding implements Unbinder {
  private HighlightStatusObjectsLayout target;

  public HighlightStatusObjectsLayout_ViewBinding(HighlightStatusObjectsLayout target, View source) {
    this.target = target;

    target.tvStatusDescription = Utils.findRequiredViewAsType(source, R.id.tv_status_description, "field 'tvStatusDescription'", TextView.class);
    // ivIco is fetched as a plain View with no type cast, so any view class under iv_ico is
    // accepted.
    target.ivIco = Utils.findRequiredView(source, R.id.iv_ico, "field 'ivIco'");
  }

  @Override
  public void unbind() {
    HighlightStatusObjectsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusDescription = null;
    target.ivIco = null;
  }
}
