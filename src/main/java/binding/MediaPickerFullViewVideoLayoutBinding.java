/*
 * Holds the views of one full-screen video item, all found under a FrameLayout root. inflate
 * builds the layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one that is missing, throwing a NullPointerException that names
 * that id. Only when all sixteen children are found does it cast the root and call the private
 * constructor. As a result, every field of a built binding refers to a view that was present in
 * the hierarchy when bind ran.
 */
package binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.VideoRoundImageView;

/**
 * Binding of media_picker_full_view_video_layout: the video surface, its thumbnail, the play and pause buttons, the controller with its seek bar and times, and the call-to-action button.
 */
public final class MediaPickerFullViewVideoLayoutBinding implements ViewBinding {
    /**
     * The exact view passed to bind, cast to FrameLayout, and the value getRoot returns.
     */
    public final FrameLayout rootView;
    /**
     * Bound from id sv_video_full, so the field name and the id differ; search for the id, not the
     * field, when editing the layout.
     */
    public final TextureView textureView;
    public final FrameLayout videoView;
    public final VideoRoundImageView roundImageView;
    public final ImageView ivThumbnail;
    public final View touchLayer;
    public final FrameLayout overlayLayout;
    public final View videoBottomDim;
    public final LinearLayout controllerLayout;
    public final LinearLayout controlsContainer;
    public final LinearLayout llSeekController;
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvDuration;
    public final ImageView btnPlay;
    public final ImageView btnPause;
    public final Button btnCallToAction;

    /**
     * Private, so bind is the only way to build an instance; bind reaches this only after every
     * lookup succeeds, which keeps all fields non-null.
     */
    private MediaPickerFullViewVideoLayoutBinding(FrameLayout rootView, TextureView textureView, FrameLayout videoView, VideoRoundImageView roundImageView, ImageView ivThumbnail, View touchLayer, FrameLayout overlayLayout, View videoBottomDim, LinearLayout controllerLayout, LinearLayout controlsContainer, LinearLayout llSeekController, TextView tvCurrentTime, SeekBar seekBar, TextView tvDuration, ImageView btnPlay, ImageView btnPause, Button btnCallToAction) {
        this.rootView = rootView;
        this.textureView = textureView;
        this.videoView = videoView;
        this.roundImageView = roundImageView;
        this.ivThumbnail = ivThumbnail;
        this.touchLayer = touchLayer;
        this.overlayLayout = overlayLayout;
        this.videoBottomDim = videoBottomDim;
        this.controllerLayout = controllerLayout;
        this.controlsContainer = controlsContainer;
        this.llSeekController = llSeekController;
        this.tvCurrentTime = tvCurrentTime;
        this.seekBar = seekBar;
        this.tvDuration = tvDuration;
        this.btnPlay = btnPlay;
        this.btnPause = btnPause;
        this.btnCallToAction = btnCallToAction;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent and attachToRoot false, the root is returned unattached and its layout
     * attributes get no parent to resolve against; the caller must add the root to a container
     * itself.
     */
    public static MediaPickerFullViewVideoLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.media_picker_full_view_video_layout, null, false));
    }

    /**
     * Checks run in the order of the fields below. The cast to FrameLayout comes last, so a root
     * of another type fails with a ClassCastException only after every child is found.
     */
    public static MediaPickerFullViewVideoLayoutBinding bind(View view) {
        // The same variable holds each id just before its lookup, so the throw that follows always
        // reports the id that failed.
        int id;
        id = R.id.sv_video_full;
        // ViewBindings.findChildViewById searches the children of view rather than view itself, so
        // a root carrying this id would not count as a match.
        TextureView textureView = ViewBindings.findChildViewById(view, id);
        if (textureView == null) {
            // getResourceName gives the full name in package:type/entry form, so a missing texture
            // view reports something like "<package>:id/sv_video_full".
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.fl_video_view;
        FrameLayout videoView = ViewBindings.findChildViewById(view, id);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_round_video;
        VideoRoundImageView roundImageView = ViewBindings.findChildViewById(view, id);
        if (roundImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_thumbnail;
        ImageView ivThumbnail = ViewBindings.findChildViewById(view, id);
        if (ivThumbnail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_touch_layer;
        View touchLayer = ViewBindings.findChildViewById(view, id);
        if (touchLayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.fl_overlay;
        FrameLayout overlayLayout = ViewBindings.findChildViewById(view, id);
        if (overlayLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_video_bottom_dim;
        View videoBottomDim = ViewBindings.findChildViewById(view, id);
        if (videoBottomDim == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_controller;
        LinearLayout controllerLayout = ViewBindings.findChildViewById(view, id);
        if (controllerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_controls_container;
        LinearLayout controlsContainer = ViewBindings.findChildViewById(view, id);
        if (controlsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_seek_controller;
        LinearLayout llSeekController = ViewBindings.findChildViewById(view, id);
        if (llSeekController == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_current_time;
        TextView tvCurrentTime = ViewBindings.findChildViewById(view, id);
        if (tvCurrentTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The seek bar is stored under id sb_video; the time labels on either side of it are
        // looked up just before and just after.
        id = R.id.sb_video;
        SeekBar seekBar = ViewBindings.findChildViewById(view, id);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_duration;
        TextView tvDuration = ViewBindings.findChildViewById(view, id);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Play and pause are separate required views, so the layout has to contain both even if
        // only one is shown at a time.
        id = R.id.btn_play;
        ImageView btnPlay = ViewBindings.findChildViewById(view, id);
        if (btnPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_pause;
        ImageView btnPause = ViewBindings.findChildViewById(view, id);
        if (btnPause == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_call_to_action;
        Button btnCallToAction = ViewBindings.findChildViewById(view, id);
        if (btnCallToAction == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Arguments follow the constructor's parameter order; several share a type (LinearLayout,
        // TextView, ImageView), so swapping two of them would still compile but would bind the
        // wrong view to a field.
        return new MediaPickerFullViewVideoLayoutBinding((FrameLayout) view, textureView, videoView, roundImageView, ivThumbnail, touchLayer, overlayLayout, videoBottomDim, controllerLayout, controlsContainer, llSeekController, tvCurrentTime, seekBar, tvDuration, btnPlay, btnPause, btnCallToAction);
    }
}
