/*
 * Ties a profile video holder's playback to its view's window attachment: attaching marks the
 * holder ready and updates playback, while detaching clears readiness, cancels any pending
 * runnable and releases the media.
 */
package app.feed.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final ProfileVideoUpdateHolder owner;

    public AttachStateListener(ProfileVideoUpdateHolder profileVideoUpdateHolder) {
        owner = profileVideoUpdateHolder;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        owner.ready = true;
        owner.updateVideoPlayback(true, true);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        owner.ready = false;
        // The runnable is removed from the scrap image view's queue and the field cleared, so a
        // later detach does not try to remove it again.
        if (owner.pendingRunnable != null) {
            owner.getScrapImageView().removeCallbacks(owner.pendingRunnable);
            owner.pendingRunnable = null;
        }
        owner.videoContainer.getValue().releaseMedia();
    }
}
