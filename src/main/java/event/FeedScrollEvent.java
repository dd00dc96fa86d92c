/*
 * BusEvent subclass with no fields; only its type tells it apart.
 */
package event;

import bus.BusEvent;

public final class FeedScrollEvent extends BusEvent {
}
