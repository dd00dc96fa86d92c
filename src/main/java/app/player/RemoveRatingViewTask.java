/*
 * A Runnable that, when run, detaches the given rating view from the player view, so the removal
 * can be scheduled for later.
 */
package app.player;

import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.view.rating.VideoRatingView;

public final class RemoveRatingViewTask implements Runnable {

    public final SyriNiaPlayerView playerView;
    public final VideoRatingView ratingView;

    public RemoveRatingViewTask(final SyriNiaPlayerView playerView, final VideoRatingView ratingView) {
        this.playerView = playerView;
        this.ratingView = ratingView;
    }

    @Override
    public final void run() {
        // If the rating view is no longer a child of the player view, removeView leaves the view
        // unchanged.
        this.playerView.removeView(this.ratingView);
    }
}
