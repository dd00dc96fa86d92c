/*
 * Carries a mutable public int count, which is zero until assigned.
 */
package event;

import bus.BusEvent;

public final class CountEvent extends BusEvent {
    public int count;
}
