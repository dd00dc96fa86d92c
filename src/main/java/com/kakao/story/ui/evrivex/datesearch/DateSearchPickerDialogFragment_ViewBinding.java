/*
 * Binds a dialog fragment's year and month pickers, loading view, picker container and title text
 * to views found by id under a given root, then clears those fields on unbind. The constructor
 * fills them; unbind may run once, and a second call throws.
 */
package com.kakao.story.ui.evrivex.datesearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class DateSearchPickerDialogFragment_ViewBinding implements Unbinder {
  public DateSearchPickerDialogFragment target;

  public DateSearchPickerDialogFragment_ViewBinding(DateSearchPickerDialogFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent under source; the quoted name identifies the
    // field in that failure.
    target.npYear = Utils.findRequiredViewAsType(source, R.id.np_year, "field 'npYear'", DateSearchNumberPicker.class);
    target.npMonth = Utils.findRequiredViewAsType(source, R.id.np_month, "field 'npMonth'", DateSearchNumberPicker.class);
    target.loading = Utils.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.picker = Utils.findRequiredView(source, R.id.pickers, "field 'picker'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DateSearchPickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call hit the check above.
    this.target = null;

    target.npYear = null;
    target.npMonth = null;
    target.loading = null;
    target.picker = null;
    target.tvTitle = null;
  }
}
