package event;

import bus.BusEvent;

/**
 * Marker event with no payload: the screens that subscribe to it finish themselves.
 */
public final class FinishEvent extends BusEvent {
}
