/*
 * Connects a VideoClipEditorLayout to its layout. The constructor stores its required views on the
 * layout's fields and routes taps from fourteen views to the layout's handlers. Five action views
 * share onActionClick, and four timelapse views share onTimelapseClick; each handler gets the
 * tapped view so it can tell them apart. The same nine views are also gathered into the actionBtns
 * and timelapseBtns lists. Every clickable view is kept in a field here so that unbind, after
 * nulling the layout's fields, can detach its listener. unbind runs once, after construction.
 */
package com.kakao.story.ui.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SingleContentViewLayout;

public class VideoClipEditorLayout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks a binding already released.
   */
  public VideoClipEditorLayout target;

  /**
   * tv_bgm is both the bgmTitle field and the tap source for onBgmClick. This field keeps the
   * uncast view for unbind.
   */
  public View bgmTitleView;

  public View bgmVolumeCancelButton;

  public View bgmVolumeOkButton;

  /**
   * clipsButton through bgmButton are five views that all call onActionClick with the tapped view.
   */
  public View clipsButton;

  public View trimButton;

  public View filterButton;

  public View timelapseButton;

  public View bgmButton;

  /**
   * The 1x to 4x views all call onTimelapseClick with the tapped view.
   */
  public View timelapse1xButton;

  public View timelapse2xButton;

  public View timelapse3xButton;

  public View timelapse4xButton;

  /**
   * These two call the no-argument handlers onClickFilterCancel and onClickFilterOk.
   */
  public View filterCancelButton;

  public View filterOkButton;

  public VideoClipEditorLayout_ViewBinding(final VideoClipEditorLayout target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the id is missing from source. The typed
    // lookups below also throw when the view has a different class.
    target.llActionButtons = Utils.findRequiredView(source, R.id.ll_action_buttons, "field 'llActionButtons'");
    target.videoSizeHelper = Utils.findRequiredViewAsType(source, R.id.rl_video_size_helper, "field 'videoSizeHelper'", ViewGroup.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'videoContainer'", ViewGroup.class);
    // Bound as GLSurfaceView, so gl_view in the layout must be that class or a subclass of it.
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'glSurfaceView'", GLSurfaceView.class);
    View view;
    // One lookup feeds both bindings. castView checks that the view is a TextView for bgmTitle,
    // and the same object gets the click listener and is saved in bgmTitleView.
    view = Utils.findRequiredView(source, R.id.tv_bgm, "field 'bgmTitle' and method 'onBgmClick'");
    target.bgmTitle = Utils.castView(view, R.id.tv_bgm, "field 'bgmTitle'", TextView.class);
    bgmTitleView = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances. A tap on any of the
    // fourteen views is dropped if it arrives before the previous debounced tap has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgmClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", RoundCornerProgressBar.class);
    target.actionContentView = Utils.findRequiredViewAsType(source, R.id.fl_action_content_view, "field 'actionContentView'", SingleContentViewLayout.class);
    target.clipOrderView = Utils.findRequiredViewAsType(source, R.id.sv_clip_order, "field 'clipOrderView'", DraggableHorizontalScrollView.class);
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.rv_filter_list, "field 'filterListView'", RecyclerView.class);
    target.intensityValue = Utils.findRequiredViewAsType(source, R.id.tv_intensity_value, "field 'intensityValue'", TextView.class);
    target.bgmListView = Utils.findRequiredViewAsType(source, R.id.rv_bgm_list, "field 'bgmListView'", RecyclerView.class);
    target.outroView = Utils.findRequiredViewAsType(source, R.id.outro, "field 'outroView'", ViewGroup.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profileImage'", CircleImageView.class);
    target.defaultProfile = Utils.findRequiredViewAsType(source, R.id.default_profile, "field 'defaultProfile'", ImageView.class);
    target.outroDate = Utils.findRequiredViewAsType(source, R.id.outro_date, "field 'outroDate'", TextView.class);
    target.outroTitle = Utils.findRequiredViewAsType(source, R.id.outro_title, "field 'outroTitle'", TextView.class);
    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'filterTitle'", TextView.class);
    target.trimView = Utils.findRequiredViewAsType(source, R.id.v_trim, "field 'trimView'", MediaTrimView.class);
    target.trimDesc = Utils.findRequiredViewAsType(source, R.id.tv_trim_desc, "field 'trimDesc'", TextView.class);
    target.llFilterIntensitySeekbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_seekbar_container, "field 'llFilterIntensitySeekbarContainer'", LinearLayout.class);
    target.filterIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.sb_intensity, "field 'filterIntensitySeekBar'", SeekBar.class);
    target.llBGMVolumeSeekbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_bgm_volume_seekbar_container, "field 'llBGMVolumeSeekbarContainer'", LinearLayout.class);
    target.sbBGMVolume = Utils.findRequiredViewAsType(source, R.id.sb_bgm_volume, "field 'sbBGMVolume'", SeekBar.class);
    // The two BGM volume views have no field on the layout. They are only click sources, kept here
    // so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.ib_bgm_volume_cancel, "method 'onClickBGMVolumeCancel'");
    bgmVolumeCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBGMVolumeCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bgm_volume_ok, "method 'onClickBGMVolumeOk'");
    bgmVolumeOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBGMVolumeOk();
      }
    });
    // The same handler is bound to five views, and it receives the tapped view v to tell which one
    // of clips, trim, filter, timelapse or bgm was pressed.
    view = Utils.findRequiredView(source, R.id.iv_btn_clips, "method 'onActionClick'");
    clipsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_trim, "method 'onActionClick'");
    trimButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_filter, "method 'onActionClick'");
    filterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_timelapse, "method 'onActionClick'");
    timelapseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_bgm, "method 'onActionClick'");
    bgmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    // Like the action views, the four timelapse views pass the tapped view to a single
    // onTimelapseClick.
    view = Utils.findRequiredView(source, R.id.tv_btn_1x, "method 'onTimelapseClick'");
    timelapse1xButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimelapseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2x, "method 'onTimelapseClick'");
    timelapse2xButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimelapseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_3x, "method 'onTimelapseClick'");
    timelapse3xButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimelapseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_4x, "method 'onTimelapseClick'");
    timelapse4xButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimelapseClick(v);
      }
    });
    // Filter cancel and ok call handlers that take no view argument.
    view = Utils.findRequiredView(source, R.id.ib_filter_cancel, "method 'onClickFilterCancel'");
    filterCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_filter_ok, "method 'onClickFilterOk'");
    filterOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterOk();
      }
    });
    // The action views are looked up again, which returns the same objects that got listeners
    // above, so the list and the click sources match. findRequiredView throws instead of returning
    // null, so listFilteringNull drops nothing. The list always holds five views in this order:
    // clips, trim, filter, timelapse, bgm.
    target.actionBtns = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.iv_btn_clips, "field 'actionBtns'"), 
        Utils.findRequiredView(source, R.id.iv_btn_trim, "field 'actionBtns'"), 
        Utils.findRequiredView(source, R.id.iv_btn_filter, "field 'actionBtns'"), 
        Utils.findRequiredView(source, R.id.iv_btn_timelapse, "field 'actionBtns'"), 
        Utils.findRequiredView(source, R.id.iv_btn_bgm, "field 'actionBtns'"));
    // Same pattern for the timelapse list: four views, with 1x at index 0 through 4x at index 3.
    target.timelapseBtns = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tv_btn_1x, "field 'timelapseBtns'"), 
        Utils.findRequiredView(source, R.id.tv_btn_2x, "field 'timelapseBtns'"), 
        Utils.findRequiredView(source, R.id.tv_btn_3x, "field 'timelapseBtns'"), 
        Utils.findRequiredView(source, R.id.tv_btn_4x, "field 'timelapseBtns'"));
  }

  @Override
  public void unbind() {
    VideoClipEditorLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other clears makes a second unbind fail at the check above with
    // IllegalStateException. Otherwise it would hit a NullPointerException on the button fields
    // cleared below.
    this.target = null;

    // The fields are cleared in the order they were bound, including both view lists, so none of
    // the fields set in the constructor still point at a view.
    target.llActionButtons = null;
    target.videoSizeHelper = null;
    target.videoContainer = null;
    target.glSurfaceView = null;
    target.bgmTitle = null;
    target.progressBar = null;
    target.actionContentView = null;
    target.clipOrderView = null;
    target.filterListView = null;
    target.intensityValue = null;
    target.bgmListView = null;
    target.outroView = null;
    target.profileImage = null;
    target.defaultProfile = null;
    target.outroDate = null;
    target.outroTitle = null;
    target.filterTitle = null;
    target.trimView = null;
    target.trimDesc = null;
    target.llFilterIntensitySeekbarContainer = null;
    target.filterIntensitySeekBar = null;
    target.llBGMVolumeSeekbarContainer = null;
    target.sbBGMVolume = null;
    // Only the list references are dropped here. The views inside them are the same objects whose
    // listeners are detached below.
    target.actionBtns = null;
    target.timelapseBtns = null;

    // Each of the fourteen listeners is removed before its saved view is dropped, so a later tap
    // can no longer call into the layout through the captured target.
    bgmTitleView.setOnClickListener(null);
    bgmTitleView = null;
    bgmVolumeCancelButton.setOnClickListener(null);
    bgmVolumeCancelButton = null;
    bgmVolumeOkButton.setOnClickListener(null);
    bgmVolumeOkButton = null;
    clipsButton.setOnClickListener(null);
    clipsButton = null;
    trimButton.setOnClickListener(null);
    trimButton = null;
    filterButton.setOnClickListener(null);
    filterButton = null;
    timelapseButton.setOnClickListener(null);
    timelapseButton = null;
    bgmButton.setOnClickListener(null);
    bgmButton = null;
    timelapse1xButton.setOnClickListener(null);
    timelapse1xButton = null;
    timelapse2xButton.setOnClickListener(null);
    timelapse2xButton = null;
    timelapse3xButton.setOnClickListener(null);
    timelapse3xButton = null;
    timelapse4xButton.setOnClickListener(null);
    timelapse4xButton = null;
    filterCancelButton.setOnClickListener(null);
    filterCancelButton = null;
    filterOkButton.setOnClickListener(null);
    filterOkButton = null;
  }
}
