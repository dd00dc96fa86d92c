package event;

import bus.BusEvent;

/**
 * Posted after a profile changed on the server; data holds the updated ProfileModel.
 */
public final class ProfileUpdatedEvent extends BusEvent {
}
