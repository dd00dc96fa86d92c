/*
 * Binds a video clip thumbnail. The constructor stores the frame, image, delete button, duration
 * text and gradation view on the target, and routes delete-button clicks to the target's
 * onDeteteClick. Unbind clears the target's fields, then detaches the click listener through the
 * binding's own reference to the button.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class VideoClipThumbnailView_ViewBinding implements Unbinder {
  public VideoClipThumbnailView target;

  /**
   * Kept on the binding itself so unbind can still reach the button after the target's deleteBtn
   * field has been nulled.
   */
  public View deleteButton;

  public VideoClipThumbnailView_ViewBinding(final VideoClipThumbnailView target, View source) {
    this.target = target;

    target.imageFrame = Utils.findRequiredView(source, R.id.imageFrame, "field 'imageFrame'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onDeteteClick'");
    target.deleteBtn = view;
    deleteButton = view;
    // ButterKnife's debouncing listener filters out repeated clicks that arrive together, so a
    // quick double tap calls onDeteteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeteteClick();
      }
    });
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.gradation = Utils.findRequiredView(source, R.id.v_gradation, "field 'gradation'");
  }

  @Override
  public void unbind() {
    VideoClipThumbnailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageFrame = null;
    target.image = null;
    target.deleteBtn = null;
    target.duration = null;
    target.gradation = null;

    // Detaching the listener drops its captured reference to the target along with the button
    // reference.
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
