/*
 * Binds each annotated view field of a TimeHopItemLayout by looking up its id in a source view and
 * casting it to the field's type; unbind later nulls the same fields. The constructor must run
 * before the fields are used, and unbind may run only once per instance.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;

public class TimeHopItemLayout_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fields; a null value means the bindings are already cleared.
   */
  private TimeHopItemLayout target;

  public TimeHopItemLayout_ViewBinding(TimeHopItemLayout target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_timehop_title, "field 'llTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_timehop_title, "field 'tvTitle'", TextView.class);
    target.collage = Utils.findRequiredViewAsType(source, R.id.cl_images, "field 'collage'", CollageLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_timehop_video, "field 'rlVideo'", RelativeLayout.class);
    target.ivVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_timehop_video_thumbnail, "field 'ivVideoThumbnail'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_timehop_date, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_timehop_desc, "field 'tvDesc'", TextView.class);
    target.ivBgLeft = Utils.findRequiredViewAsType(source, R.id.iv_bg_left, "field 'ivBgLeft'", ImageView.class);
    target.ivBgRight = Utils.findRequiredViewAsType(source, R.id.iv_bg_right, "field 'ivBgRight'", ImageView.class);
    // Looked up without a cast because the field is declared as a plain View.
    target.llRepostOnStory = Utils.findRequiredView(source, R.id.ll_repost_on_story, "field 'llRepostOnStory'");
    target.btnRepostOnStory = Utils.findRequiredViewAsType(source, R.id.btn_repost_on_story, "field 'btnRepostOnStory'", Button.class);
  }

  @Override
  public void unbind() {
    TimeHopItemLayout target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the layout no longer holds any bound view.
    target.llTitle = null;
    target.tvTitle = null;
    target.collage = null;
    target.rlVideo = null;
    target.ivVideoThumbnail = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.ivBgLeft = null;
    target.ivBgRight = null;
    target.llRepostOnStory = null;
    target.btnRepostOnStory = null;
  }
}
