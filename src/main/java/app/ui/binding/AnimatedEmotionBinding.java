/*
 * Holds direct references to a relative-layout root, its text label and its animated emotion view,
 * so callers reach them without repeated lookups; getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.ui.widget.AnimatedEmotionView;

import androidx.viewbinding.ViewBinding;

public final class AnimatedEmotionBinding implements ViewBinding {
  public final TextView label;

  public final AnimatedEmotionView emotionView;

  public final RelativeLayout root;

  public AnimatedEmotionBinding(RelativeLayout root, TextView label,
      AnimatedEmotionView emotionView) {
    this.root = root;
    this.label = label;
    this.emotionView = emotionView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
