package event;

import bus.BusEvent;

/**
 * Marker event with no payload, posted when the user has just agreed to the location policy.
 */
public final class LocationPolicyAgreedEvent extends BusEvent {
}
