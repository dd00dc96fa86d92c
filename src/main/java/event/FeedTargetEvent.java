/*
 * Holds an immutable pair of a boolean flag and a non-null FeedTarget, FEED or MYSTORY; the
 * constructor takes the flag first.
 */
package event;

import androidx.annotation.NonNull;

import bus.BusEvent;

public final class FeedTargetEvent extends BusEvent {
    public enum FeedTarget {
        FEED,
        MYSTORY
    }

    public final FeedTarget target;

    public final boolean flag;

    public FeedTargetEvent(boolean flag, @NonNull FeedTarget target) {
        this.flag = flag;
        this.target = target;
    }
}
