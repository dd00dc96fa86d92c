/*
 * Binds the guide text, the account and password inputs and the complete button of the account
 * withdrawal screen into the activity's fields. It throws at once if any of the four IDs is
 * missing from the layout. No listeners are attached here, so unbind only clears the fields and
 * rejects a second call.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAccountActivity target;

  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ID_TV_WITHRAW_GUIDE, "field 'tvTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.ID_ET_ID_BOX, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.ID_ET_PW_BOX, "field 'etPassword'", EditText.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.ID_BT_COMPLETE, "field 'btComplete'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before the fields, so any later unbind hits the exception above.
    this.target = null;

    target.tvTitle = null;
    target.etAccount = null;
    target.etPassword = null;
    target.btComplete = null;
  }
}
