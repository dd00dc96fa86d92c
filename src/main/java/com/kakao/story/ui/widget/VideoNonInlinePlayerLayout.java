/*
 * Shows a video whose playback runs outside the list row. Taps on the thumbnail or the click area
 * either go to the action listener or are passed to the subject, depending on the play mode.
 * playVideo hands the bound video and activity to VideoPlayer.startPlayback.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.util.ImageScaleType;

import listener.FriendSendClickListener;
import videoplay.VideoPlayArgs;

public final class VideoNonInlinePlayerLayout extends VideoPlayerLayout implements View.OnClickListener {
    public VideoNonInlinePlayerLayout(ViewHolderWrapper holderWrapper, ImageScaleType.LayoutSizeMode imageSizeMode, PlayMode SCREEN_CLICK) {
        super(holderWrapper, imageSizeMode, SCREEN_CLICK);
        if (holderWrapper.playButton != null) {
            // SCREEN_CLICK here is the constructor's play-mode argument, whatever its value.
            holderWrapper.playButton.setOnClickListener(new FriendSendClickListener(SCREEN_CLICK, 17, this));
        }
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void playVideo() {
        // The listener is told of the play request, with auto false, even when a missing model
        // stops playback below.
        if (listener != null) {
            listener.onPlayVideo(activityModel, false);
        }

        if (videoModel == null || activityModel == null) {
            return;
        }

        // The fourth argument is true only when the context's class is exactly
        // ArticleDetailActivity, so a subclass of it gives false.
        VideoPlayer.startPlayback(getContext(), new VideoPlayArgs(
            getContext(),
            videoModel,
            activityModel,
            getContext().getClass().equals(ArticleDetailActivity.class),
            getStoryPage()));
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onClick(View view) {
        // In SCREEN_CLICK mode a tap reaches only the action listener and is dropped when none is
        // set.
        if (playMode == VideoPlayerLayout.PlayMode.SCREEN_CLICK) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        } else {
            subject.d("");
        }
    }

    @Override
    public final void bindVideo(VideoMediaModel model, String streamId, ActivityModel activityModel) {
        super.bindVideo(model, streamId, activityModel);
        // These steps run even when the base bind returned early because the layout was released.
        updateControlVisibility(true);
        if (getBinding().clickArea != null) {
            getBinding().clickArea.setOnClickListener(this);
        }
        if (getBinding().thumbnail != null) {
            getBinding().thumbnail.setOnClickListener(this);
        }
    }

}
