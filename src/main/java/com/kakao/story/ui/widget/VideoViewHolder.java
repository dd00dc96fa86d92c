/*
 * Looks up the child views of a video item once by id and keeps them in final fields for the video
 * widgets, with getRoot returning the view it was built from. findViewById gives null for an id
 * missing from the layout, which is why the widgets null-check these fields before use.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

public final class VideoViewHolder implements ViewBinding {

    public final ImageView gradationImage;

    public final ImageView hotIcon;

    public final View loadingProgress;

    public final ImageView metaIcon;

    public final View mediaController;

    public final View pauseButton;

    public final View playButton;

    public final View root;

    public final ImageView thumbnail;

    public final ImageView thumbnailPressed;

    public final TextView titleText;

    public final StoryVideoViewContainer videoContainer;

    public VideoViewHolder(View view) {
        this.root = view;
        // The casts to ImageView and TextView throw ClassCastException if a layout puts a
        // different view type under one of these ids.
        this.thumbnail = (ImageView) view.findViewById(R.id.iv_video_thumbnail);
        this.thumbnailPressed = (ImageView) view.findViewById(R.id.iv_video_thumbnail_press);
        this.loadingProgress = view.findViewById(R.id.pb_loading);
        this.mediaController = view.findViewById(R.id.fl_media_controller);
        this.playButton = view.findViewById(R.id.iv_play_btn);
        this.pauseButton = view.findViewById(R.id.iv_pause_btn);
        this.metaIcon = (ImageView) view.findViewById(R.id.iv_meta);
        this.hotIcon = (ImageView) view.findViewById(R.id.iv_feed_grid_activity_video_object_hot);
        this.titleText = (TextView) view.findViewById(R.id.tv_feed_grid_activity_video_object_title);
        this.gradationImage = (ImageView) view.findViewById(R.id.iv_video_thumbnail_gradation);
        // rl_video must be a StoryVideoViewContainer; any other view type fails the cast, and the
        // holder is not built.
        View findViewById = view.findViewById(R.id.rl_video);
        this.videoContainer = (StoryVideoViewContainer) findViewById;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
