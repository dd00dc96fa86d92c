package event;

import bus.BusEvent;

/**
 * Posted when a feed load starts or ends; data holds a Boolean, true while loading.
 */
public final class FeedLoadingEvent extends BusEvent {
}
