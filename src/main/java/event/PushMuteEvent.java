package event;

import bus.BusEvent;

/**
 * Posted after an article's alarm was muted or unmuted; data holds the ActivityModel.
 */
public final class PushMuteEvent extends BusEvent {
}
