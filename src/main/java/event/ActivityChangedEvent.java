package event;

import com.kakao.story.data.model.ActivityModel;

import bus.BusEvent;

/**
 * Posted after an activity changed on the server; model is the activity as the server returned it.
 */
public final class ActivityChangedEvent extends BusEvent {
    public final ActivityModel model;

    public ActivityChangedEvent(ActivityModel model) {
        this.model = model;
        this.data = model;
    }
}
