/*
 * Video page holder for the media preview pager that plays only while playbackAllowed is set.
 * onPlay turns the flag on and either starts a ready player or sets one up. onPrepared then calls
 * onPlay again, so playback starts once the player is ready. setupPlayer and startPlayback both
 * check the flag, and onPause clears it, so a page that lost selection cannot start or resume. The
 * constructor also restyles the seek controller as a light bar with a purple progress track.
 */
package app.feed.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.util.ViewUtils;
import app.ui.binding.VideoDialogBinding;

public final class VideoMediaViewHolder extends VideoFullView {
    public final View videoBottomDim;
    /**
     * 체크된 포지션한개만 비디오 플레이시킨다
     */
    public boolean playbackAllowed;

    public VideoMediaViewHolder(final Context context,
                                final ActivityModel activityModel,
                                final VideoMediaModel videoMediaModel) {
        super(context, null, activityModel, videoMediaModel, true, false);
        final VideoDialogBinding binding = getBinding();
        videoBottomDim = binding.bottomDim;

        // 48dp converted to pixels, e.g. 144 px at a density of 3.
        final int controllerHeight = ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 48.0F);
        final View seekController = binding.seekController;

        // builds
        ContextCompat.getColor(context, R.color.white_80);
        binding.seekController.setBackgroundColor(ContextCompat.getColor(context, R.color.white_100));
        binding.progressSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_seekbar_progress_purple));
        @ColorInt final int lightTextColor = ContextCompat.getColor(getContext(), R.color.text_type1);

        binding.currentTime.setTextColor(lightTextColor);
        binding.totalTime.setTextColor(lightTextColor);

        // common
        seekController.getLayoutParams().height = controllerHeight;
        seekController.setVisibility(View.VISIBLE);
        binding.seekController.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean setupPlayer() {
        // When playback is not allowed, the superclass setup is skipped and false is returned.
        return playbackAllowed && super.setupPlayer();
    }

    @Override
    public final void onPlay() {
        playbackAllowed = true;
        final VideoMediaPlayer mediaPlayer = player;
        // Only a player that reports itself ready is started directly; otherwise setup is
        // requested, and playback resumes through onPrepared.
        final VideoMediaPlayer readyInstance = mediaPlayer != null && mediaPlayer.isReadyState() ? mediaPlayer : null;
        if (readyInstance != null) {
            startPlayback();
        } else {
            setupPlayer();
        }
    }

    /**
     * VideoPlayer 준비 완료시 호출됨
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Only a VideoMediaPlayer is marked prepared; onPlay runs in either case while playback is
        // still allowed.
        VideoMediaPlayer instance = mp instanceof VideoMediaPlayer ? (VideoMediaPlayer) mp : null;
        if (instance != null) {
            instance.notifyPrepared();
        }
        if (playbackAllowed) {
            onPlay();
        }
    }

    @Override
    public final void onPause() {
        // Cleared first, so any later onPrepared or startPlayback on this holder does not start
        // playback until onPlay sets the flag again.
        playbackAllowed = false;
        super.onPause();
    }

    @Override
    public final void removeObserver() {
        super.removeObserver();
        // The player is released once observation stops, after the superclass has removed its
        // observer.
        releasePlayer();
    }

    @Override
    public final void startPlayback() {
        // Gated on the same flag, so a prepared player on an unselected page stays idle.
        if (playbackAllowed) {
            super.startPlayback();
        }
    }
}
