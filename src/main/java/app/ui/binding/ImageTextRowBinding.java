/*
 * Keeps an ImageView and a TextView under a LinearLayout root exactly as the constructor receives
 * them. getRoot returns the root, and nothing is searched or checked here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView imageView;
  public final TextView textView;

  public ImageTextRowBinding(LinearLayout root, ImageView imageView, TextView textView) {
    this.rootView = root;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
