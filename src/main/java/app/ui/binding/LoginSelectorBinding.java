/*
 * Holds the four views of the login selector under a FrameLayout root, exactly as passed to the
 * constructor, with no checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of login_selector_activity: rl_buttons, rl_kakaotalk_start, tv_kakaotalk_start_btn and
 * tv_login.
 */
public final class LoginSelectorBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final RelativeLayout buttonsLayout;
  public final LinearLayout kakaotalkLayout;
  public final TextView kakaotalkText;
  public final TextView loginText;

  /**
   * The parameter root is stored in rootView, which getRoot returns typed only as View.
   */
  public LoginSelectorBinding(FrameLayout root, RelativeLayout buttonsLayout, LinearLayout kakaotalkLayout,
      TextView kakaotalkText, TextView loginText) {
    this.rootView = root;
    this.buttonsLayout = buttonsLayout;
    this.kakaotalkLayout = kakaotalkLayout;
    this.kakaotalkText = kakaotalkText;
    this.loginText = loginText;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
