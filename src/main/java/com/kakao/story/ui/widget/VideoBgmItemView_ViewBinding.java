/*
 * Binds a video background music item. The constructor finds the circular image, the new badge,
 * the title text and the selected-state foreground view in the source view and stores them on the
 * target. Unbind nulls those fields and the target reference, and throws IllegalStateException if
 * the bindings were already cleared.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class VideoBgmItemView_ViewBinding implements Unbinder {
  public VideoBgmItemView target;

  public VideoBgmItemView_ViewBinding(VideoBgmItemView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleCircleImageView.class);
    target.newBadge = Utils.findRequiredViewAsType(source, R.id.iv_new_badge, "field 'newBadge'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Fetched as a plain View with no type check.
    target.bgmSelectedForeground = Utils.findRequiredView(source, R.id.v_video_bgm_selected, "field 'bgmSelectedForeground'");
  }

  @Override
  public void unbind() {
    VideoBgmItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.newBadge = null;
    target.title = null;
    target.bgmSelectedForeground = null;
  }
}
