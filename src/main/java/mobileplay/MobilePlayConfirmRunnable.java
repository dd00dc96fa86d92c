package mobileplay;

import com.kakao.story.media.VideoMediaPlayer;

import feed.popular.ActivityViewHolder;

/**
 * Runs once the user allowed playing over the mobile network (or no confirmation was needed):
 * the popular feed's video at the given position starts as an autoplay.
 */
public final class MobilePlayConfirmRunnable implements VideoMediaPlayer.PlayConfirmCallback {
    public final int position;
    public final ActivityViewHolder holder;

    public MobilePlayConfirmRunnable(int position, ActivityViewHolder holder) {
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onConfirmed() {
        holder.onVideoStateChanged(position, true);
    }
}
