package event;

import bus.BusEvent;

/**
 * Posted after the server accepts a change to whether the profile is shown to talk friends;
 * subscribers react to its type alone.
 */
public final class ExposeChangedEvent extends BusEvent {
}
