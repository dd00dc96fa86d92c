package event;

import bus.BusEvent;

/**
 * Posted when a feed item asks the screen to act; marker with no payload.
 */
public final class ActionRequestEvent extends BusEvent {
}
