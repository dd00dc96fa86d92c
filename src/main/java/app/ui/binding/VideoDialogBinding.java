/*
 * Inflates a video dialog layout and binds its playback views. These are a texture surface for
 * video, a preview image, play and pause buttons, a seek bar with current and total time, loading
 * progress, media and seek controller containers, a bottom dim view and an action button. inflate
 * looks up each required child in a fixed order inside a labelled block; the first missing one
 * ends the block and is reported by resource name in a NullPointerException. When all are found,
 * the constructor receives them together with the relative-layout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.VideoRoundImageView;

import androidx.viewbinding.ViewBinding;

public final class VideoDialogBinding implements ViewBinding {
  public final Button actionButton;

  public final ImageView pauseButton;

  public final ImageView playButton;

  public final FrameLayout mediaController;

  public final LinearLayout seekController;

  public final StoryLoadingProgress loadingProgress;

  public final VideoRoundImageView videoImage;

  public final SeekBar progressSeekBar;

  public final TextureView videoSurface;

  public final TextView currentTime;

  public final TextView totalTime;

  public final View bottomDim;

  public final RelativeLayout root;

  /**
   * Set from its own constructor argument; inflate passes the same RelativeLayout as both root and
   * contentRoot, so the two fields then refer to one view.
   */
  public final RelativeLayout contentRoot;

  /**
   * Views are stored without checks, and several TextView and ImageView parameters sit side by
   * side, so swapped arguments compile and bind the wrong view.
   */
  public VideoDialogBinding(RelativeLayout root, Button actionButton, ImageView pauseButton,
      ImageView playButton, FrameLayout mediaController, LinearLayout seekController,
      StoryLoadingProgress loadingProgress, VideoRoundImageView videoImage, SeekBar progressSeekBar,
      TextureView videoSurface, TextView currentTime, TextView totalTime, TextView videoDebugInfo,
      TextView videoDebugUrl, View bottomDim, RelativeLayout contentRoot) {
    this.root = root;
    this.actionButton = actionButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.mediaController = mediaController;
    this.seekController = seekController;
    this.loadingProgress = loadingProgress;
    this.videoImage = videoImage;
    this.progressSeekBar = progressSeekBar;
    this.videoSurface = videoSurface;
    this.currentTime = currentTime;
    this.totalTime = totalTime;
    this.bottomDim = bottomDim;
    this.contentRoot = contentRoot;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflate the view with the given inflater, and bind to this object.
   */
  public static VideoDialogBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout detached, with no parent to build
    // layout params from its root attributes.
    View rootView = inflater.inflate(R.layout.video_dialog, null, false);
    // Assigned before every lookup so that a break from the block leaves it naming the view that
    // was missing.
    int id;
    // Each step has the same shape (set id, look up the child, break on null); only the final
    // return leaves the block normally.
    missingId: {
      id = R.id.btn_for_kakao_game_channel_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.btn_for_kakao_game_channel_action);
      if (actionButton == null) break missingId;

      id = R.id.iv_pause_btn;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, R.id.iv_pause_btn);
      if (pauseButton == null) break missingId;

      id = R.id.iv_play_btn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, R.id.iv_play_btn);
      if (playButton == null) break missingId;

      id = R.id.iv_quality_toggle;
      // Each lookup result takes the type of the variable it is assigned to, so a view of an
      // incompatible class fails with ClassCastException rather than the missing-view message.
      TextView qualityToggle = ViewBindings.findChildViewById(rootView, R.id.iv_quality_toggle);
      if (qualityToggle == null) break missingId;

      id = R.id.light_progress;
      ProgressBar lightProgress = ViewBindings.findChildViewById(rootView, R.id.light_progress);
      if (lightProgress == null) break missingId;

      id = R.id.light_progress_layout;
      LinearLayout lightProgressLayout = ViewBindings.findChildViewById(rootView, R.id.light_progress_layout);
      if (lightProgressLayout == null) break missingId;

      id = R.id.ll_media_controller;
      FrameLayout mediaController = ViewBindings.findChildViewById(rootView, R.id.ll_media_controller);
      if (mediaController == null) break missingId;

      id = R.id.ll_seek_controller;
      LinearLayout seekController = ViewBindings.findChildViewById(rootView, R.id.ll_seek_controller);
      if (seekController == null) break missingId;

      id = R.id.pb_loading;
      StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
      if (loadingProgress == null) break missingId;

      id = R.id.preview_video_full;
      VideoRoundImageView videoImage = ViewBindings.findChildViewById(rootView, R.id.preview_video_full);
      if (videoImage == null) break missingId;

      id = R.id.sb_progress;
      SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, R.id.sb_progress);
      if (progressSeekBar == null) break missingId;

      id = R.id.sv_video_full;
      TextureView videoSurface = ViewBindings.findChildViewById(rootView, R.id.sv_video_full);
      if (videoSurface == null) break missingId;

      id = R.id.tv_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, R.id.tv_count_text);
      if (countText == null) break missingId;

      id = R.id.tv_current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, R.id.tv_current_time);
      if (currentTime == null) break missingId;

      id = R.id.tv_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, R.id.tv_total_time);
      if (totalTime == null) break missingId;

      id = R.id.tv_video_debug_info;
      TextView videoDebugInfo = ViewBindings.findChildViewById(rootView, R.id.tv_video_debug_info);
      if (videoDebugInfo == null) break missingId;

      id = R.id.tv_video_debug_url;
      TextView videoDebugUrl = ViewBindings.findChildViewById(rootView, R.id.tv_video_debug_url);
      if (videoDebugUrl == null) break missingId;

      id = R.id.video_bottom_dim;
      View bottomDim = ViewBindings.findChildViewById(rootView, R.id.video_bottom_dim);
      if (bottomDim == null) break missingId;

      // The root is cast between lookups, so a root of another class throws ClassCastException
      // here, before volume_progress and volume_progress_layout are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      // The lookups after the cast still take part in the missing-ID check; the absence of either
      // volume view throws even after every earlier view was found.
      id = R.id.volume_progress;
      ProgressBar volumeProgress = ViewBindings.findChildViewById(rootView, R.id.volume_progress);
      if (volumeProgress == null) break missingId;

      id = R.id.volume_progress_layout;
      LinearLayout volumeProgressLayout = ViewBindings.findChildViewById(rootView, R.id.volume_progress_layout);
      if (volumeProgressLayout == null) break missingId;

      return new VideoDialogBinding(root, actionButton, pauseButton, playButton, mediaController,
        seekController, loadingProgress, videoImage, progressSeekBar, videoSurface, currentTime,
        totalTime, videoDebugInfo, videoDebugUrl, bottomDim, root);
    }
    // Example: if tv_total_time is missing, id was last set to R.id.tv_total_time, so
    // getResourceName yields a name of the form package:id/tv_total_time, and the thrown message
    // is the fixed prefix followed by it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
