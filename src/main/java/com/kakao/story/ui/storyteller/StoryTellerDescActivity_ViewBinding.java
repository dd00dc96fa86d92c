/*
 * Binds StoryTellerDescActivity's content container, loading progress, retry view stub, title and
 * content text views from the given view, and sets all five fields to null on unbind.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;

public class StoryTellerDescActivity_ViewBinding implements Unbinder {
  private StoryTellerDescActivity target;

  public StoryTellerDescActivity_ViewBinding(StoryTellerDescActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of another class fails
    // here rather than later in the activity.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progress'", StoryLoadingProgress.class);
    target.vsRetry = Utils.findRequiredViewAsType(source, R.id.vs_retry, "field 'vsRetry'", ViewStub.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryTellerDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so a repeated unbind throws instead of
    // clearing twice.
    this.target = null;

    target.container = null;
    target.progress = null;
    target.vsRetry = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
