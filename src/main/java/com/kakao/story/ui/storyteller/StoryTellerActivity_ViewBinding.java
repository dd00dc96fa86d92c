/*
 * Binds StoryTellerActivity's header group, logo and background image views by id; a missing view
 * makes the constructor fail. It also reads four pixel sizes from dimension resources of the
 * source view's context. unbind clears only the three view fields, and throws if called a second
 * time.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class StoryTellerActivity_ViewBinding implements Unbinder {
  private StoryTellerActivity target;

  public StoryTellerActivity_ViewBinding(StoryTellerActivity target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ll_story_teller_header_layout, "field 'headerLayout'", ViewGroup.class);
    target.headerLogoImg = Utils.findRequiredView(source, R.id.iv_teller_logo, "field 'headerLogoImg'");
    target.headerBackgroundImg = Utils.findRequiredView(source, R.id.iv_teller_header_img, "field 'headerBackgroundImg'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns each dimension into whole pixels for the current display
    // density; unbind leaves these int fields as they are.
    target.headerMaxHeight = res.getDimensionPixelSize(R.dimen.story_teller_header_height_max);
    target.logoXMin = res.getDimensionPixelSize(R.dimen.story_teller_header_log_x_min);
    target.statusbarHeight = res.getDimensionPixelSize(R.dimen.status_bar_lollipop);
    target.actionbarHeight = res.getDimensionPixelSize(R.dimen.actionbar_height);
  }

  @Override
  public void unbind() {
    StoryTellerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.headerLogoImg = null;
    target.headerBackgroundImg = null;
  }
}
