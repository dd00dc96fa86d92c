/*
 * Binds a VideoBaseLayout to its view tree. It looks up the video root, the play and pause
 * buttons, the seek and media controllers, the progress bar, the time labels, the action button,
 * the bottom dim and the preview image, and stores them on the target. unbind() nulls each of
 * those eleven fields and throws if called a second time.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.VideoRoundImageView;

public class VideoBaseLayout_ViewBinding implements Unbinder {
  public VideoBaseLayout target;

  public VideoBaseLayout_ViewBinding(VideoBaseLayout target, View source) {
    this.target = target;

    // Views fetched with findRequiredView are stored as plain View with no type check. The others
    // are cast and throw IllegalStateException if the view has another class. Either call throws
    // if the id is missing.
    target.llSeekController = Utils.findRequiredView(source, R.id.ll_seek_controller, "field 'llSeekController'");
    target.vPlayButton = Utils.findRequiredView(source, R.id.iv_play_btn, "field 'vPlayButton'");
    target.vPauseButton = Utils.findRequiredView(source, R.id.iv_pause_btn, "field 'vPauseButton'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_root_layout, "field 'layout'", ViewGroup.class);
    target.vBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_for_kakao_game_channel_action, "field 'vBtnAction'", Button.class);
    target.sbProgressSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgressSeekbar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.llMediaController = Utils.findRequiredView(source, R.id.ll_media_controller, "field 'llMediaController'");
    target.bottomDim = Utils.findRequiredView(source, R.id.video_bottom_dim, "field 'bottomDim'");
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_video_full, "field 'previewImage'", VideoRoundImageView.class);
  }

  @Override
  public void unbind() {
    VideoBaseLayout target = this.target;
    // Reading and then clearing this.target makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSeekController = null;
    target.vPlayButton = null;
    target.vPauseButton = null;
    target.layout = null;
    target.vBtnAction = null;
    target.sbProgressSeekbar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.llMediaController = null;
    target.bottomDim = null;
    target.previewImage = null;
  }
}
