package event;

import bus.BusEvent;

/**
 * Carries the new position (an Integer) in data; subscribers read a missing value as 0.
 */
public final class PositionChangedEvent extends BusEvent {
}
