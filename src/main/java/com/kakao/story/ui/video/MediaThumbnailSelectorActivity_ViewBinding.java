/*
 * Connects a MediaThumbnailSelectorActivity to its layout. It looks up four required views by id
 * in source, checks each against its expected class, and stores them on the activity's fields.
 * unbind clears the same four fields. Construction must come before unbind, which succeeds once
 * and throws IllegalStateException on any later call.
 */
package com.kakao.story.ui.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.MediaThumbnailIndicatorView;
import com.kakao.story.ui.widget.ProfileFocusAreaView;

public class MediaThumbnailSelectorActivity_ViewBinding implements Unbinder {
  public MediaThumbnailSelectorActivity target;

  public MediaThumbnailSelectorActivity_ViewBinding(MediaThumbnailSelectorActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout, so a
    // layout mismatch fails here at bind time rather than later.
    target.flMediaBg = Utils.findRequiredViewAsType(source, R.id.fl_media_bg, "field 'flMediaBg'", FrameLayout.class);
    target.rlMediaContainer = Utils.findRequiredViewAsType(source, R.id.rl_media_container, "field 'rlMediaContainer'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.v_indicator, "field 'indicator'", MediaThumbnailIndicatorView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.fv_focus, "field 'focus'", ProfileFocusAreaView.class);
  }

  @Override
  public void unbind() {
    MediaThumbnailSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMediaBg = null;
    target.rlMediaContainer = null;
    target.indicator = null;
    target.focus = null;
  }
}
