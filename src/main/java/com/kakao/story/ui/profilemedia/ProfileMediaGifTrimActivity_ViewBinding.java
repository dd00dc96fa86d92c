/*
 * Connects a ProfileMediaGifTrimActivity to its layout. The constructor stores five required views
 * on the activity and sends taps on the GIF view to its onClickGifView method. The GIF view is
 * also kept in gifClickView, so unbind can detach that listener after clearing the activity's
 * fields. unbind works once, and only after construction.
 */
package com.kakao.story.ui.profilemedia;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.MediaTrimView;

import pl.droidsonroids.gif.GifImageView;

public class ProfileMediaGifTrimActivity_ViewBinding implements Unbinder {
  public ProfileMediaGifTrimActivity target;

  public View gifClickView;

  public ProfileMediaGifTrimActivity_ViewBinding(final ProfileMediaGifTrimActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.fl_container, "field 'container'");
    View view;
    // The GIF view is both a field and a click source, so it is looked up once, cast to
    // GifImageView for the field, and then kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onClickGifView'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifImageView.class);
    gifClickView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
    // been handled on the main thread, so rapid repeat taps do not queue several onClickGifView
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGifView();
      }
    });
    target.trimContainer = Utils.findRequiredView(source, R.id.fl_trim_view, "field 'trimContainer'");
    target.trimView = Utils.findRequiredViewAsType(source, R.id.v_trim, "field 'trimView'", MediaTrimView.class);
    target.trimDesc = Utils.findRequiredViewAsType(source, R.id.tv_trim_desc, "field 'trimDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileMediaGifTrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.gifView = null;
    target.trimContainer = null;
    target.trimView = null;
    target.trimDesc = null;

    // Removing the listener stops the view from calling into an activity whose bound fields are
    // now null.
    gifClickView.setOnClickListener(null);
    gifClickView = null;
  }
}
