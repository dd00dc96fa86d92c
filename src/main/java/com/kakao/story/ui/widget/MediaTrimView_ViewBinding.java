/*
 * Binds a media trim view. The constructor looks up the trim bar, both handles, both padding
 * views, the thumbnail RecyclerView, the TimeRulerView and the progress ImageView in the source
 * view and stores them on the target. Unbind nulls each field and the target reference, so a
 * second call throws IllegalStateException.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MediaTrimView_ViewBinding implements Unbinder {
  public MediaTrimView target;

  public MediaTrimView_ViewBinding(MediaTrimView target, View source) {
    this.target = target;

    // These five are fetched as plain Views with no type check; the last three are checked against
    // their declared classes.
    target.trimBar = Utils.findRequiredView(source, R.id.ll_trim_bar, "field 'trimBar'");
    target.leftHandle = Utils.findRequiredView(source, R.id.iv_left_handle, "field 'leftHandle'");
    target.rightHandle = Utils.findRequiredView(source, R.id.iv_right_handle, "field 'rightHandle'");
    target.leftPadding = Utils.findRequiredView(source, R.id.v_left_padding, "field 'leftPadding'");
    target.rightPadding = Utils.findRequiredView(source, R.id.v_right_padding, "field 'rightPadding'");
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.rv_thumbnail_view, "field 'thumbnailView'", RecyclerView.class);
    target.timeRulerView = Utils.findRequiredViewAsType(source, R.id.trv_ruler_view, "field 'timeRulerView'", TimeRulerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.iv_progressbar, "field 'progressBar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaTrimView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trimBar = null;
    target.leftHandle = null;
    target.rightHandle = null;
    target.leftPadding = null;
    target.rightPadding = null;
    target.thumbnailView = null;
    target.timeRulerView = null;
    target.progressBar = null;
  }
}
