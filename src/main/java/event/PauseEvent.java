package event;

import bus.BusEvent;

/**
 * Marker event with no payload, posted when the action tag screen pauses: the GIF and video rows
 * that subscribe to it stop playing.
 */
public final class PauseEvent extends BusEvent {
}
