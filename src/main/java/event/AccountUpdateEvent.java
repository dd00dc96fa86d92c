package event;

import bus.BusEvent;

/**
 * Posted when the signed-in account was fetched again; data holds the new AccountModel.
 */
public final class AccountUpdateEvent extends BusEvent {
}
