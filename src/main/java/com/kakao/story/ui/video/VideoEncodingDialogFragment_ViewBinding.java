/*
 * Connects a VideoEncodingDialogFragment to its view. The constructor stores four required views
 * on the fragment and sends taps on upload_cancel to onCancelClick. It keeps that view in
 * cancelButton so unbind can detach the listener after clearing the fragment's fields. unbind
 * works once, and only after construction.
 */
package com.kakao.story.ui.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class VideoEncodingDialogFragment_ViewBinding implements Unbinder {
  public VideoEncodingDialogFragment target;

  public View cancelButton;

  public VideoEncodingDialogFragment_ViewBinding(final VideoEncodingDialogFragment target,
      View source) {
    this.target = target;

    target.loading = Utils.findRequiredView(source, R.id.upload_image, "field 'loading'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'progressBar'", ProgressBar.class);
    View cancelBtn;
    // upload_cancel serves two roles: it is the fragment's cancelBtn field, kept as a plain View
    // with no cast, and it is the click source saved in cancelButton.
    cancelBtn = Utils.findRequiredView(source, R.id.upload_cancel, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = cancelBtn;
    cancelButton = cancelBtn;
    // DebouncingOnClickListener drops a tap that comes before the last debounced tap is handled,
    // so fast repeat taps do not queue extra onCancelClick calls.
    cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoEncodingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above rather than on the
    // null cancelButton.
    this.target = null;

    target.loading = null;
    target.progressBar = null;
    target.cancelBtn = null;
    target.description = null;

    // The listener captures the fragment, so detaching it stops taps from reaching the fragment
    // after its fields are null.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
