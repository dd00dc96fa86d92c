/*
 * Square grid cell that plays an activity's video inline. The constructor picks the player widget
 * once: VideoPlayerView when VideoMediaPlayer allows the media method, ActivityVideoView
 * otherwise. The widget starts hidden and without controls. bind hands the chosen video to that
 * widget and routes its events to a VideoGridItemClickListener built from this cell, the model and
 * the section.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.util.ImageScaleType;

import app.ui.dispatch.ClickDispatcher;

public class ActivityVideoGridItemLayout extends SquaredFrameLayout {
    public final AbstractVideoWidget videoPlayerLayout;
    public AbstractVideoWidget.PlaybackListener videoLayoutListener;
    public ActivityGridItemLayout.ItemClickListener itemClickListener;
    public boolean showMeta;
    public boolean showBorder;


    public ActivityVideoGridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityVideoGridItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showMeta = true;
        showBorder = false;

        View view = inflate(getContext(), R.layout.feed_grid_activity_video_object, this);

        if (showBorder) {
            View border = view.findViewById(R.id.iv_video_border);
            border.setVisibility(View.VISIBLE);
        }

        ImageScaleType.LayoutSizeMode sizeMode = ImageScaleType.LayoutSizeMode.MATCH_PARENT;
        AbstractVideoWidget.VideoClickType clickType = AbstractVideoWidget.VideoClickType.SCREEN_CLICK;
        AbstractVideoWidget layout;
        // Only the ActivityVideoView path wires its play button to a ClickDispatcher. The
        // VideoPlayerView path is pinned below instead.
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            layout = new VideoPlayerView(new VideoViewHolder(view), sizeMode, clickType, false);
        } else {
            VideoViewHolder binding = new VideoViewHolder(view);
            layout = new ActivityVideoView(binding, sizeMode, clickType);
            View touchArea = binding.playButton;
            if (touchArea != null) {
                touchArea.setOnClickListener(new ClickDispatcher(clickType, 27, layout));
            }
        }
        videoPlayerLayout = layout;

        if (videoPlayerLayout instanceof VideoPlayerView) {
            ((VideoPlayerView) videoPlayerLayout).pinned = true;
        }
        videoPlayerLayout.isVisible = false;
        videoPlayerLayout.showControls = false;
    }

    /**
     * The listener and showMeta fields are read here, so their setters take effect on the next
     * bind. An empty media list only hides the thumbnail and leaves the previous listeners in
     * place.
     */
    public final void bind(final ActivityModel activityModel, final String section) {

        if (activityModel.getMedia().isEmpty()) {
            videoPlayerLayout.setThumbnailVisibility(View.GONE);
        } else {
            videoPlayerLayout.setThumbnailVisibility(View.VISIBLE);
            videoPlayerLayout.playbackListener = videoLayoutListener;
            // The media at the model's mediaThumbnailIndex must exist and be a VideoMediaModel.
            videoPlayerLayout.playWithActivity(activityModel,
                    (VideoMediaModel)activityModel.getMedia().get(activityModel.mediaThumbnailIndex));

            ImageView metaIcon = videoPlayerLayout.getBinding().metaIcon;
            if (metaIcon != null) {
                metaIcon.setVisibility(showMeta ? View.VISIBLE : View.GONE);
            }
            // With showMeta on, the meta icon is shown with the play drawable.
            if (showMeta) {
                ImageView shownIcon = videoPlayerLayout.getBinding().metaIcon;
                if (shownIcon != null) {
                    shownIcon.setVisibility(View.VISIBLE);
                }
                ImageView playIcon = videoPlayerLayout.getBinding().metaIcon;
                if (playIcon != null) {
                    playIcon.setImageResource(R.drawable.ico_play);
                }
            }

            // Replaced on every bind, so video events carry the current model and section.
            videoPlayerLayout.videoEventListener = new VideoGridItemClickListener(this, activityModel, section);
        }
    }

    public AbstractVideoWidget getVideoPlayerLayout() {
        return videoPlayerLayout;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Hides the player controls before the view leaves the window.
        videoPlayerLayout.setControlsVisible(false);
        super.onDetachedFromWindow();
    }

    public void setListener(ActivityGridItemLayout.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setShowMeta(boolean showMeta) {
        this.showMeta = showMeta;
    }

    public void setVideoLayoutListener(AbstractVideoWidget.PlaybackListener videoLayoutListener) {
        this.videoLayoutListener = videoLayoutListener;
    }
}
