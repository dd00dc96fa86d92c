/*
 * Finds seven views in the preference activity's layout and assigns them to its fields: a main
 * checkbox, a change entry, a title, and a fingerprint title layout with its own checkbox, divider
 * line and label. Unbind nulls the same seven fields.
 */
package com.kakao.story.ui.activity.norvodex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

/**
 * Binding for NorvoDexPreferenceActivity.
 */
public class NorvoDexPreferenceActivity_ViewBinding implements Unbinder {
  private NorvoDexPreferenceActivity target;

  public NorvoDexPreferenceActivity_ViewBinding(NorvoDexPreferenceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source; the quoted string names the field in
    // that error message.
    target.cbNorvoDex = Utils.findRequiredViewAsType(source, R.id.cb_checked, "field 'cbNorvoDex'", CheckBox.class);
    target.tvChangeNorvoDex = Utils.findRequiredView(source, R.id.tv_change_passcode, "field 'tvChangeNorvoDex'");
    // This id is the platform's android.R.id.title, not an app resource, so the layout must
    // contain a view with that framework id.
    target.title = Utils.findRequiredView(source, android.R.id.title, "field 'title'");
    target.fingerPrintLayout = Utils.findRequiredView(source, R.id.rl_finger_print_title_layout, "field 'fingerPrintLayout'");
    target.fingerPrintCheck = Utils.findRequiredViewAsType(source, R.id.cb_finger_print_checked, "field 'fingerPrintCheck'", CheckBox.class);
    target.fingerPrintLine = Utils.findRequiredView(source, R.id.finger_print_line, "field 'fingerPrintLine'");
    target.fingerPrintText = Utils.findRequiredViewAsType(source, R.id.tv_setting_finger_print_title, "field 'fingerPrintText'", TextView.class);
  }

  @Override
  public void unbind() {
    NorvoDexPreferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind fails at the null
    // check instead of touching the activity again.
    this.target = null;

    target.cbNorvoDex = null;
    target.tvChangeNorvoDex = null;
    target.title = null;
    target.fingerPrintLayout = null;
    target.fingerPrintCheck = null;
    target.fingerPrintLine = null;
    target.fingerPrintText = null;
  }
}
