/*
 * Wraps a linear-layout root and its span-respecting text view, both stored once by the
 * constructor; getRoot returns the root so the footer can be attached to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.ui.widget.SpanRespectingTextView;

import androidx.viewbinding.ViewBinding;

public final class SettingFooterLayoutBinding implements ViewBinding {
  public final SpanRespectingTextView spanText;

  public final LinearLayout root;

  public SettingFooterLayoutBinding(LinearLayout root, SpanRespectingTextView spanText) {
    this.root = root;
    this.spanText = spanText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
