package event;

import bus.BusEvent;

/**
 * Marker event with no payload: the server's app config changed (a new config UUID) and the
 * refreshed config has been stored.
 */
public final class UuidChangedEvent extends BusEvent {
}
