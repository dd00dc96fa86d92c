/*
 * Binds a thumbnail indicator view. The constructor finds the ll_thumbnail LinearLayout and the
 * fl_preview_container FrameLayout in the source view and stores them on the target, and the
 * lookup fails if either id is absent or the wrong type. Unbind nulls both fields and the target,
 * and throws if called again.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MediaThumbnailIndicatorView_ViewBinding implements Unbinder {
  public MediaThumbnailIndicatorView target;

  public MediaThumbnailIndicatorView_ViewBinding(MediaThumbnailIndicatorView target, View source) {
    this.target = target;

    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.ll_thumbnail, "field 'thumbnails'", LinearLayout.class);
    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.fl_preview_container, "field 'previewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MediaThumbnailIndicatorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnails = null;
    target.previewContainer = null;
  }
}
