/*
 * Gates video playback in the media picker's full view behind a readiness flag. onReady sets the
 * flag, then either resumes an already-prepared player or initializes one; pausePlayback clears
 * it, so resumePlayback and initPlayer do nothing until onReady runs again. onPrepared passes
 * readiness to the player, when it is a VideoPlayer, and then to this layout. The constructor
 * restyles the controls and the seek row, and removeObserver also releases the player.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.util.ViewUtils;

import binding.MediaPickerFullViewVideoLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerFullViewVideoLayout
extends VideoBaseLayout {
    public final View videoBottomDim;

    /**
     * Runs the null check inside the super(...) argument, since no statement may come before the
     * superclass constructor call.
     */
    private static Context checkContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }
    /**
     * While false, resumePlayback is ignored and initPlayer returns false without calling the
     * superclass.
     */
    public boolean playbackReady;

    @Override
    public final void resumePlayback() {
        if (this.playbackReady) {
            super.resumePlayback();
        }
    }

    @Override
    public final void onReady() {
        this.playbackReady = true;
        VideoPlayer videoPlayer = this.videoPlayer;
        // A prepared player only needs resuming; otherwise initPlayer now reaches the superclass
        // because the flag was set just above.
        if (videoPlayer != null && videoPlayer.isPrepared()) {
            this.resumePlayback();
        } else {
            this.initPlayer();
        }
    }

    @Override
    public final boolean initPlayer() {
        if (this.playbackReady) {
            return super.initPlayer();
        }
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayer player;
        // Any MediaPlayer that is not a VideoPlayer skips the player-level call but still triggers
        // this layout's onReady.
        if (mediaPlayer instanceof VideoPlayer) {
            player = (VideoPlayer) mediaPlayer;
        } else {
            player = null;
        }
        if (player != null) {
            player.onReady();
        }
        this.onReady();
    }

    @Override
    public final void pausePlayback() {
        // Cleared before pausing, so a later resumePlayback is dropped until readiness is
        // signalled again.
        this.playbackReady = false;
        super.pausePlayback();
    }

    @Override
    public final void removeObserver() {
        super.removeObserver();
        this.releasePlayer();
    }

    public MediaPickerFullViewVideoLayout(Context context, ActivityModel activityModel, VideoMediaModel videoMediaModel) {
        super(MediaPickerFullViewVideoLayout.checkContext(context), null, activityModel, videoMediaModel, true, false);
        View bottomDim = ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).videoBottomDim;
        Intrinsics.checkNotNullExpressionValue(bottomDim, "binding.videoBottomDim");
        this.videoBottomDim = bottomDim;
        View view = ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).llSeekController;
        Intrinsics.checkNotNullExpressionValue(view, "binding.llSeekController");
        int seekControllerHeight = ViewUtils.applyDimension(context, 1, 48.0f);
        Object lock = d0.a_2.a;
        // the resolved color is not used
        d0.a_2.d_2.a(context, R.color.white_80);
        ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).controlsContainer.setBackgroundColor(d0.a_2.d_2.a(context, R.color.white_100));
        ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).seekBar
                .setProgressDrawable(d0.a_2.c_2.b(this.getContext(), R.drawable.video_seekbar_progress_purple));
        // One resolved color is shared by the current-time and duration labels.
        int textColor = d0.a_2.d_2.a(this.getContext(), R.color.text_type1);
        ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).tvCurrentTime.setTextColor(textColor);
        ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).tvDuration.setTextColor(textColor);
        // The seek row takes the height computed above; view is the same object as
        // llSeekController.
        view.getLayoutParams().height = seekControllerHeight;
        view.setVisibility(View.VISIBLE);
        ((MediaPickerFullViewVideoLayoutBinding)this.getBinding()).llSeekController.setVisibility(View.VISIBLE);
    }
}
