/*
 * Connects a ProfileMediaChangeActivity to its layout. The constructor looks up three required
 * views in source and stores them on the activity's fields. unbind clears those fields so the
 * activity no longer points at the views. Construction must come first, and unbind may run only
 * once.
 */
package com.kakao.story.ui.profilemedia;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ProfileMediaChangeActivity_ViewBinding implements Unbinder {
  public ProfileMediaChangeActivity target;

  public ProfileMediaChangeActivity_ViewBinding(ProfileMediaChangeActivity target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredView(source, R.id.rl_main, "field 'mainView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarBg = Utils.findRequiredViewAsType(source, R.id.pb_progress_bg, "field 'progressBarBg'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileMediaChangeActivity target = this.target;
    // A second unbind finds target already null and fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.progressBar = null;
    target.progressBarBg = null;
  }
}
