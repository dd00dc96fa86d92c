/*
 * Carries a mutable public boolean flag, which is false until assigned.
 */
package event;

import bus.BusEvent;

public final class FlagEvent extends BusEvent {
    public boolean flag;
}
