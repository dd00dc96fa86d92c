/*
 * Wires an ActionBarSpinnerView's spinner and text fields from a source view, and unbind later
 * nulls them.
 */
package com.kakao.story.ui.widget.actionbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.WrappingSpinner;

public class ActionBarSpinnerView_ViewBinding implements Unbinder {
  public ActionBarSpinnerView target;

  public ActionBarSpinnerView_ViewBinding(ActionBarSpinnerView target, View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type; the quoted field name appears in the
    // error.
    target.spList = Utils.findRequiredViewAsType(source, R.id.sp_list, "field 'spList'", WrappingSpinner.class);
    target.tvAlternativeText = Utils.findRequiredViewAsType(source, R.id.tv_alternative_text, "field 'tvAlternativeText'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionBarSpinnerView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spList = null;
    target.tvAlternativeText = null;
  }
}
