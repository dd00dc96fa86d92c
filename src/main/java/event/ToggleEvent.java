package event;

import bus.BusEvent;

/**
 * Carries a Boolean in data: whether the main screen's header is shown colored.
 */
public final class ToggleEvent extends BusEvent {
}
