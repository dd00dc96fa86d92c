package event;

import bus.BusEvent;

/**
 * Posted when a link opens the profile tab; data holds the landing tab index parsed from the link.
 */
public final class ProfileTabEvent extends BusEvent {
}
