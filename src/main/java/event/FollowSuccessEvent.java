/*
 * BusEvent subclass declaring the FollowPolicy enum; its constructor requires a non-null policy
 * value.
 */
package event;

import androidx.annotation.NonNull;

import bus.BusEvent;

public final class FollowSuccessEvent extends BusEvent {
    public enum FollowPolicy {
        ALLOW_FOLLOW,
        NONE
    }

    public FollowSuccessEvent(@NonNull FollowPolicy type) {
    }
}
