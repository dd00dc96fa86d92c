package event;

import bus.BusEvent;

/**
 * Posted when a message push arrives; the notification center refreshes its new-message count.
 * It carries no payload: subscribers react to its type alone.
 */
public final class NewMessageEvent extends BusEvent {
}
