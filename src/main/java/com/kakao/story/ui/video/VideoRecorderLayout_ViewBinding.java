/*
 * Wires the views of a video-recorder screen into fields of a VideoRecorderLayout and routes their
 * clicks to its handler methods, using Butter Knife's runtime helpers. The constructor looks up
 * each view by resource id inside the source view. It casts a view wherever a typed field needs
 * it, keeps every clickable view in a field of this object, and attaches a debouncing listener
 * that forwards the click to the target. Portrait, left and right copies of a control share one
 * handler. unbind reverses the wiring once; a second call throws.
 */
package com.kakao.story.ui.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.AspectRatioRelativeLayout;
import com.kakao.story.ui.widget.SegmentedProgressBar;

/**
 * Implements Butter Knife's Unbinder so the owner can release every view reference and click
 * listener in one call. The object stays bound from construction until the first unbind.
 */
public class VideoRecorderLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null here as the sign that the
     * bindings are already cleared.
     */
    public VideoRecorderLayout target;
    /**
     * This field and the View fields below keep each view that received a click listener, so
     * unbind can detach the listeners without searching the hierarchy again. Some of these views
     * (mode cancel, the three time buttons, close and next) are stored only here and not as typed
     * fields on the target.
     */
    public View btnMovieView;
    public View leftBtnMovieView;
    public View btnFlashView;
    public View leftBtnFlashView;
    public View btnGridView;
    public View leftBtnGridView;
    public View btnCameraView;
    public View leftBtnCameraView;
    public View btnDeleteClipView;
    public View landscapeBtnDeleteClipView;
    public View btnModeDoneView;
    public View btnModeCancelView;
    public View btnTime2View;
    public View btnTime3View;
    public View btnTime5View;
    public View btnCloseView;
    public View leftBtnCloseView;
    public View rightBtnCloseView;
    public View btnNextView;
    public View leftBtnNextView;
    public View rightBtnNextView;

    /**
     * Searches source for every id. Utils throws IllegalStateException when an id is missing or
     * has the wrong type, and the description string names the field or method in the message.
     * Target fields are assigned in order, so a failure partway leaves the earlier ones set.
     */
    public VideoRecorderLayout_ViewBinding(final VideoRecorderLayout target,
                                           View source) {
        this.target = target;

        // Reused holder for each view that needs both a field and a listener, or only a listener.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one step. It is used for views
        // that get a field but no click handler.
        target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'glSurfaceView'", GLSurfaceView.class);
        target.clipProgress = Utils.findRequiredViewAsType(source, R.id.pb_clip_progress, "field 'clipProgress'", ProgressBar.class);
        target.videoContainer = Utils
                .findRequiredViewAsType(source, R.id.ll_video_container, "field 'videoContainer'", AspectRatioRelativeLayout.class);
        target.recModeView = Utils.findRequiredViewAsType(source, R.id.ll_video_mode, "field 'recModeView'", ViewGroup.class);
        target.recModeView1 = Utils
                .findRequiredViewAsType(source, R.id.ll_video_mode_1, "field 'recModeView1'", ViewGroup.class);
        target.recModeView2 = Utils
                .findRequiredViewAsType(source, R.id.ll_video_mode_2, "field 'recModeView2'", ViewGroup.class);
        target.recControlView = Utils
                .findRequiredViewAsType(source, R.id.ll_bottom_mask, "field 'recControlView'", ViewGroup.class);
        // Views that need both a field and a handler are looked up untyped first. The untyped View
        // can then be kept in btnMovieView and given the listener, and castView produces the typed
        // field. The description names both bindings so an error message points at each.
        view = Utils.findRequiredView(source, R.id.iv_btn_movie, "field 'btnMovie' and method 'onMovieClick'");
        target.btnMovie = Utils.castView(view, R.id.iv_btn_movie, "field 'btnMovie'", ImageView.class);
        btnMovieView = view;
        // The listener forwards through the final constructor parameter, not the field, so it
        // keeps calling this target even after unbind nulls this.target. The listener is removed
        // in unbind for that reason. The debouncing base class suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMovieClick();
            }
        });
        // The left copy of the movie control calls the same onMovieClick, so either copy triggers
        // the same action.
        view = Utils.findRequiredView(source, R.id.iv_left_btn_movie, "field 'leftBtnMovie' and method 'onMovieClick'");
        target.leftBtnMovie = Utils.castView(view, R.id.iv_left_btn_movie, "field 'leftBtnMovie'", ImageView.class);
        leftBtnMovieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMovieClick();
            }
        });
        // The flash controls follow the same pattern: a primary and a left copy, both forwarding
        // to onFlashClick.
        view = Utils.findRequiredView(source, R.id.iv_btn_flash, "field 'btnFlash' and method 'onFlashClick'");
        target.btnFlash = Utils.castView(view, R.id.iv_btn_flash, "field 'btnFlash'", ImageView.class);
        btnFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFlashClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_btn_flash, "field 'leftBtnFlash' and method 'onFlashClick'");
        target.leftBtnFlash = Utils.castView(view, R.id.iv_left_btn_flash, "field 'leftBtnFlash'", ImageView.class);
        leftBtnFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFlashClick();
            }
        });
        // The grid controls use the same primary and left pair, each forwarding to onGridClick.
        view = Utils.findRequiredView(source, R.id.iv_btn_grid, "field 'btnGrid' and method 'onGridClick'");
        target.btnGrid = Utils.castView(view, R.id.iv_btn_grid, "field 'btnGrid'", ImageView.class);
        btnGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGridClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_btn_grid, "field 'leftBtnGrid' and method 'onGridClick'");
        target.leftBtnGrid = Utils.castView(view, R.id.iv_left_btn_grid, "field 'leftBtnGrid'", ImageView.class);
        leftBtnGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGridClick();
            }
        });
        // grid gets a typed field with no listener, unlike btnGrid and leftBtnGrid above.
        target.grid = Utils.findRequiredViewAsType(source, R.id.iv_grid, "field 'grid'", ImageView.class);
        // The camera controls use the same primary and left pair, each forwarding to
        // onCameraClick.
        view = Utils.findRequiredView(source, R.id.iv_btn_camera, "field 'btnCamera' and method 'onCameraClick'");
        target.btnCamera = Utils.castView(view, R.id.iv_btn_camera, "field 'btnCamera'", ImageView.class);
        btnCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCameraClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_btn_camera, "field 'leftBtnCamera' and method 'onCameraClick'");
        target.leftBtnCamera = Utils.castView(view, R.id.iv_left_btn_camera, "field 'leftBtnCamera'", ImageView.class);
        leftBtnCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCameraClick();
            }
        });
        // Three SegmentedProgressBar fields, one per header variant: portrait, left and right.
        // None of them gets a listener.
        target.portraitProgressBar = Utils
                .findRequiredViewAsType(source, R.id.pb_progress, "field 'portraitProgressBar'", SegmentedProgressBar.class);
        target.leftProgressBar = Utils
                .findRequiredViewAsType(source, R.id.pb_left_progress, "field 'leftProgressBar'", SegmentedProgressBar.class);
        target.rightProgressBar = Utils
                .findRequiredViewAsType(source, R.id.pb_right_progress, "field 'rightProgressBar'", SegmentedProgressBar.class);
        // btnRecord gets a field but no click listener in this binding.
        target.btnRecord = Utils.findRequiredViewAsType(source, R.id.iv_btn_record, "field 'btnRecord'", ImageView.class);
        // The portrait and landscape delete buttons both call onClipDeleteClick. Their View fields
        // are kept so unbind can detach both listeners.
        view = Utils.findRequiredView(source, R.id.iv_btn_delete_clip, "field 'btnDeleteClip' and method 'onClipDeleteClick'");
        target.btnDeleteClip = Utils.castView(view, R.id.iv_btn_delete_clip, "field 'btnDeleteClip'", ImageView.class);
        btnDeleteClipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClipDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_landscape_delete_clip, "field 'landscapeBtnDeleteClip' and method 'onClipDeleteClick'");
        target.landscapeBtnDeleteClip = Utils.castView(view, R.id.iv_btn_landscape_delete_clip, "field 'landscapeBtnDeleteClip'", ImageView.class);
        landscapeBtnDeleteClipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClipDeleteClick();
            }
        });
        target.optionView = Utils.findRequiredViewAsType(source, R.id.ll_option_view, "field 'optionView'", ViewGroup.class);
        target.leftOptionView = Utils
                .findRequiredViewAsType(source, R.id.ll_left_option_view, "field 'leftOptionView'", ViewGroup.class);
        target.recInfoView = Utils.findRequiredViewAsType(source, R.id.ll_rec_info_view, "field 'recInfoView'", ViewGroup.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'header'", ViewGroup.class);
        target.leftHeader = Utils.findRequiredViewAsType(source, R.id.rl_left_header, "field 'leftHeader'", ViewGroup.class);
        target.rightHeader = Utils.findRequiredViewAsType(source, R.id.rl_right_header, "field 'rightHeader'", ViewGroup.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
        target.landscapeTimeView = Utils.findRequiredViewAsType(source, R.id.tv_landscape_time, "field 'landscapeTimeView'", TextView.class);
        // sizeHelper is bound as a plain View, so no cast is performed and any view type at
        // v_helper is accepted.
        target.sizeHelper = Utils.findRequiredView(source, R.id.v_helper, "field 'sizeHelper'");
        target.clipSec = Utils.findRequiredViewAsType(source, R.id.tv_clip_sec, "field 'clipSec'", TextView.class);
        // The mode-done button gets both a typed field and a handler. The mode-cancel button below
        // gets only a handler.
        view = Utils.findRequiredView(source, R.id.iv_btn_mode_done, "field 'btnModeDone' and method 'onModeDoneClick'");
        target.btnModeDone = Utils.castView(view, R.id.iv_btn_mode_done, "field 'btnModeDone'", ImageView.class);
        btnModeDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onModeDoneClick();
            }
        });
        target.recordAction = Utils.findRequiredViewAsType(source, R.id.fl_record_action, "field 'recordAction'", ViewGroup.class);
        target.filterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'filterTitle'", TextView.class);
        // A method-only binding: the target receives no field for this view, so btnModeCancelView
        // is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_btn_mode_cancel, "method 'onModeCancelClick'");
        btnModeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onModeCancelClick();
            }
        });
        // The three time buttons share onModeBtnClick and pass the clicked view. The handler can
        // therefore tell which of time_2, time_3 or time_5 was pressed; every other handler here
        // takes no argument.
        view = Utils.findRequiredView(source, R.id.ll_btn_time_2, "method 'onModeBtnClick'");
        btnTime2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onModeBtnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_btn_time_3, "method 'onModeBtnClick'");
        btnTime3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onModeBtnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_btn_time_5, "method 'onModeBtnClick'");
        btnTime5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onModeBtnClick(clickedView);
            }
        });
        // Three close buttons (primary, left, right) all call onCloseClick. Each has its own View
        // field so its listener can be removed separately.
        view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onCloseClick'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_btn_close, "method 'onCloseClick'");
        leftBtnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_btn_close, "method 'onCloseClick'");
        rightBtnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
        // The three next buttons (primary, left, right) forward to onNextClick in the same way as
        // the close buttons.
        view = Utils.findRequiredView(source, R.id.tv_btn_next, "method 'onNextClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left_btn_next, "method 'onNextClick'");
        leftBtnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn_next, "method 'onNextClick'");
        rightBtnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClick();
            }
        });
        // These ids are looked up a second time for the list fields. findRequiredView throws
        // rather than returning null, so listFilteringNull keeps all three views in the order
        // primary, left, right. The target can then act on the group together.
        target.btnsNext = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.tv_btn_next, "field 'btnsNext'"),
                Utils.findRequiredView(source, R.id.tv_left_btn_next, "field 'btnsNext'"),
                Utils.findRequiredView(
                        source, R.id.tv_right_btn_next, "field 'btnsNext'"));
        // Holds the three time buttons in the order 2, 3, 5. These are the same views that
        // received onModeBtnClick listeners above.
        target.modeBtns = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ll_btn_time_2, "field 'modeBtns'"),
                Utils.findRequiredView(
                        source, R.id.ll_btn_time_3, "field 'modeBtns'"),
                Utils.findRequiredView(source, R.id.ll_btn_time_5, "field 'modeBtns'"));
        // Collects 16 views, both clickable and non-clickable: primary buttons, both delete
        // buttons, the clip progress bar, both time texts, the time and mode buttons, and the clip
        // and filter texts. The left_ and right_ copies are not included. Some of these views also
        // appear in modeBtns.
        target.rotateBtns = Utils.listFilteringNull(
                Utils.findRequiredView(
                        source, R.id.iv_btn_movie, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.iv_btn_flash, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_btn_grid, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.iv_btn_camera, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_btn_delete_clip, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_btn_landscape_delete_clip, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.pb_clip_progress, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.tv_time, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.tv_landscape_time, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.ll_btn_time_2, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.ll_btn_time_3, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.ll_btn_time_5, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_btn_mode_cancel, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_btn_mode_done, "field 'rotateBtns'"),
                Utils.findRequiredView(
                        source, R.id.tv_clip_sec, "field 'rotateBtns'"),
                Utils.findRequiredView(source, R.id.tv_filter_title, "field 'rotateBtns'"));
        // Groups the three close buttons in the order primary, left, right.
        target.closeBtns = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.iv_btn_close, "field 'closeBtns'"),
                Utils.findRequiredView(
                        source, R.id.iv_left_btn_close, "field 'closeBtns'"),
                Utils.findRequiredView(source, R.id.iv_right_btn_close, "field 'closeBtns'"));
    }

    /**
     * Must be called at most once after construction. It clears the target's fields, then detaches
     * and drops every stored listener view.
     */
    @Override
    public void unbind() {
        // Copied to a local so the method can keep using the target after the field is nulled on
        // the next lines.
        VideoRecorderLayout target = this.target;
        // A second call finds the field null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first marks the bindings as released before any other work.
        this.target = null;

        // Nulling each target field drops the target's references to the bound views. Any target
        // code that reads these fields after unbind will get null.
        target.glSurfaceView = null;
        target.clipProgress = null;
        target.videoContainer = null;
        target.recModeView = null;
        target.recModeView1 = null;
        target.recModeView2 = null;
        target.recControlView = null;
        target.btnMovie = null;
        target.leftBtnMovie = null;
        target.btnFlash = null;
        target.leftBtnFlash = null;
        target.btnGrid = null;
        target.leftBtnGrid = null;
        target.grid = null;
        target.btnCamera = null;
        target.leftBtnCamera = null;
        target.portraitProgressBar = null;
        target.leftProgressBar = null;
        target.rightProgressBar = null;
        target.btnRecord = null;
        target.btnDeleteClip = null;
        target.landscapeBtnDeleteClip = null;
        target.optionView = null;
        target.leftOptionView = null;
        target.recInfoView = null;
        target.header = null;
        target.leftHeader = null;
        target.rightHeader = null;
        target.timeView = null;
        target.landscapeTimeView = null;
        target.sizeHelper = null;
        target.clipSec = null;
        target.btnModeDone = null;
        target.recordAction = null;
        target.filterTitle = null;
        // The four list fields are set to null, not emptied, so code reading them after unbind
        // must handle null.
        target.btnsNext = null;
        target.modeBtns = null;
        target.rotateBtns = null;
        target.closeBtns = null;

        // Removing each listener breaks the link from the view back to the target that the
        // anonymous listener holds. Without it a view that outlives the binding could still call
        // handlers on the target. The stored reference is then dropped.
        btnMovieView.setOnClickListener(null);
        btnMovieView = null;
        leftBtnMovieView.setOnClickListener(null);
        leftBtnMovieView = null;
        btnFlashView.setOnClickListener(null);
        btnFlashView = null;
        leftBtnFlashView.setOnClickListener(null);
        leftBtnFlashView = null;
        btnGridView.setOnClickListener(null);
        btnGridView = null;
        leftBtnGridView.setOnClickListener(null);
        leftBtnGridView = null;
        btnCameraView.setOnClickListener(null);
        btnCameraView = null;
        leftBtnCameraView.setOnClickListener(null);
        leftBtnCameraView = null;
        btnDeleteClipView.setOnClickListener(null);
        btnDeleteClipView = null;
        landscapeBtnDeleteClipView.setOnClickListener(null);
        landscapeBtnDeleteClipView = null;
        btnModeDoneView.setOnClickListener(null);
        btnModeDoneView = null;
        // The views for mode cancel, the time buttons, close and next have no target field. These
        // stored references are the only handle this class has for removing their listeners.
        btnModeCancelView.setOnClickListener(null);
        btnModeCancelView = null;
        btnTime2View.setOnClickListener(null);
        btnTime2View = null;
        btnTime3View.setOnClickListener(null);
        btnTime3View = null;
        btnTime5View.setOnClickListener(null);
        btnTime5View = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        leftBtnCloseView.setOnClickListener(null);
        leftBtnCloseView = null;
        rightBtnCloseView.setOnClickListener(null);
        rightBtnCloseView = null;
        // The next-button listeners are the last to be removed. After this line every View field
        // of this object is null, along with target.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        leftBtnNextView.setOnClickListener(null);
        leftBtnNextView = null;
        rightBtnNextView.setOnClickListener(null);
        rightBtnNextView = null;
    }
}
