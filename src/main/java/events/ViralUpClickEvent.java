package events;

import bus.BusEvent;

/**
 * Bus event posted when the UP (viral up) button of a post is clicked, before the click is handed
 * to the listener. viewId (or data) holds the id of the clicked button, null when there was none.
 */
public final class ViralUpClickEvent extends BusEvent {
}
