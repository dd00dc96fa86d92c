package event;

/**
 * Posted when the device location has been updated, so screens that suggest places can refresh.
 */
public final class LocationUpdateEvent {
}
