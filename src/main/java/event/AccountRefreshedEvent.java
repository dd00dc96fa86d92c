package event;

import bus.BusEvent;

/**
 * Marker event posted after each request for the signed-in account's profile settings ends,
 * whether it succeeded or not.
 */
public final class AccountRefreshedEvent extends BusEvent {
}
