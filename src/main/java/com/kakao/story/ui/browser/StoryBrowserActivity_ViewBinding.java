/*
 * Fills four view fields of StoryBrowserActivity from the root view and clears them again on
 * unbind. Each lookup needs the id to be present and the view to have the stated type, or
 * construction throws. Clearing the activity reference first makes any second unbind throw.
 */
package com.kakao.story.ui.browser;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryWebViewLayout;

public class StoryBrowserActivity_ViewBinding implements Unbinder {
  public StoryBrowserActivity activity;

  public StoryBrowserActivity_ViewBinding(StoryBrowserActivity activity, View source) {
    this.activity = activity;

    activity.webViewLayout = Utils.findRequiredViewAsType(source, R.id.web_holder, "field 'webViewLayout'", StoryWebViewLayout.class);
    // The stubs are stored without being inflated.
    activity.vsShareText = Utils.findRequiredViewAsType(source, R.id.layout_share_text, "field 'vsShareText'", ViewStub.class);
    activity.videoFullscreen = Utils.findRequiredViewAsType(source, R.id.web_video_fullscreen, "field 'videoFullscreen'", FrameLayout.class);
    activity.vsRetry = Utils.findRequiredViewAsType(source, R.id.vs_retry, "field 'vsRetry'", ViewStub.class);
  }

  @Override
  public void unbind() {
    StoryBrowserActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the fields releases the views from the activity after unbind.
    target.webViewLayout = null;
    target.vsShareText = null;
    target.videoFullscreen = null;
    target.vsRetry = null;
  }
}
