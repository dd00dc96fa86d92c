/*
 * Reacts to play-state changes for the video at the view model's current position. On FINISH it
 * acts only while the activity is resumed; on PLAY it resets the videos next to that position.
 */
package feed.popular;

import androidx.lifecycle.Observer;

import com.kakao.story.ui.feed.list.PopularVideoFeedActivity;

public final class PlaybackStateObserver implements Observer<Object> {
    public final PopularVideoFeedActivity activity;

    public PlaybackStateObserver(PopularVideoFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object x) {
        PlayState state = (PlayState) x;
        int position = activity.viewModel.position;
        if (state == PlayState.FINISH) {
            if (activity.isResumed()) {
                if (activity.isPlayable()) {
                    activity.setFeedbackVisible(position, false);
                } else {
                    // Moves to the next item when one exists: with 5 items, position 3 gives 4,
                    // and position 4 stays at 4.
                    activity.updateCount(activity.getAdapter().getContentItemCount() > position + 1 ? position + 1 : position);
                }
            }
        } else if (state == PlayState.PLAY) {
            activity.resetAdjacentVideos(position);
        }
    }
}
