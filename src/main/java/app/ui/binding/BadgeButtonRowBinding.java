/*
 * Wraps a row of badge buttons under a LinearLayout root and keeps one extra view. getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.ui.widget.BadgeImageButton;

import androidx.viewbinding.ViewBinding;

public final class BadgeButtonRowBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final View view;

  /**
   * The four buttons are not kept; only root and view reach fields.
   */
  public BadgeButtonRowBinding(LinearLayout root, BadgeImageButton firstButton,
      BadgeImageButton secondButton, BadgeImageButton thirdButton, BadgeImageButton fourthButton, View view) {
    this.rootView = root;
    this.view = view;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
