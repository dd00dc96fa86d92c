package event;

import bus.BusEvent;

/**
 * Posted when the feedback (likes, comments, shares) of an activity changed; data holds the
 * ActivityModel.
 */
public final class FeedbackEvent extends BusEvent {
}
