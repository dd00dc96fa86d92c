package event;

import bus.BusEvent;

/**
 * Posted when the empty state of the story home is tapped; subscribers react to its type alone.
 */
public final class EmptyStateEvent extends BusEvent {
}
