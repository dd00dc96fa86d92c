package event;

import bus.BusEvent;

/**
 * Posted after an activity was hidden from the feed; activityId names it.
 */
public final class ActivityHiddenEvent extends BusEvent {
    public final String activityId;

    public ActivityHiddenEvent(String activityId) {
        this.activityId = activityId;
        this.data = activityId;
    }
}
