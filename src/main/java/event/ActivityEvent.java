/*
 * Wraps one ActivityModel in a final public field set by the constructor.
 */
package event;

import com.kakao.story.data.model.ActivityModel;

import bus.BusEvent;

public final class ActivityEvent extends BusEvent {
    public final ActivityModel activity;

    public ActivityEvent(ActivityModel activity) {
        this.activity = activity;
    }
}
