/*
 * Passes the results of follow and unfollow requests made from a feed activity row on to that
 * row's listeners. For each result it notifies the row's event listener if one is set, and
 * otherwise the row's action listener, so at most one listener hears each result. The notification
 * is sent whether or not the request succeeded.
 */
package com.kakao.story.ui.layout.main.feed;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FeedFollowListener implements ProfileFollowable.FollowCallback<ProfileModel> {
    public final FeedActivityItemLayout layout;

    public FeedFollowListener(final FeedActivityItemLayout layout) {
        this.layout = layout;
    }

    @Override public final void afterFollowRequest(@NotNull final ProfileModel target, final int position,
                                     final boolean success, @NotNull final FollowPresenterImpl.FollowResult status) {
        final ProfileModel follower = target;
        // A null status throws here, before any listener is notified.
        Intrinsics.checkNotNullParameter(status, "status");

        final BaseFeedItemLayout.FeedEventListener followListener = layout.eventListener;
        // The event listener takes precedence. When both are set, only eventListener.afterFollow
        // runs.
        if (followListener != null) {
            followListener.afterFollow();
        }
        else {
            final BaseFeedItemLayout.ActivityActionListener listener = layout.getListener();
            if (listener != null)
            {
                listener.afterFollow();
            }
        }
    }

    @Override public final void afterUnfollowRequest(@NotNull final ProfileModel target, final int position,
                                       @NotNull final FollowPresenterImpl.FollowResult status) {
        final ProfileModel follower = target;
        Intrinsics.checkNotNullParameter(status, "status");

        final BaseFeedItemLayout.FeedEventListener followListener = layout.eventListener;
        // Same precedence as for follow: the action listener is reached only when no event
        // listener is set.
        if (followListener != null) {
            followListener.afterUnfollow();
        }
        else {
            final BaseFeedItemLayout.ActivityActionListener listener = layout.getListener();
            if (listener != null)
            {
                listener.afterUnfollow();
            }
        }
    }
}
