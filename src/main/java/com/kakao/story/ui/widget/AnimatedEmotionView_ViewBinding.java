/*
 * Finds the view with id iv_emotion as an EmotionView and assigns it to an AnimatedEmotionView's
 * field; unbind clears the field and throws on a second call.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class AnimatedEmotionView_ViewBinding implements Unbinder {
  public AnimatedEmotionView target;

  public AnimatedEmotionView_ViewBinding(AnimatedEmotionView target, View source) {
    this.target = target;

    target.animatedItemImageView = Utils.findRequiredViewAsType(source, R.id.iv_emotion, "field 'animatedItemImageView'", EmotionView.class);
  }

  @Override
  public void unbind() {
    AnimatedEmotionView target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animatedItemImageView = null;
  }
}
