/*
 * Wraps a profile row rooted at a LinearLayout, keeping only the first view and the last text view
 * from the constructor's arguments. The profile image, relative layout and other texts are not
 * stored. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.ui.widget.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class ProfileRowBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final View firstView;
  public final TextView lastTextView;

  public ProfileRowBinding(LinearLayout root, View firstView, CircleImageView profileImageView,
      RelativeLayout relativeLayout, TextView firstText, TextView secondText, TextView thirdText,
      TextView lastTextView) {
    this.rootView = root;
    this.firstView = firstView;
    this.lastTextView = lastTextView;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
