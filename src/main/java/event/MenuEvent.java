/*
 * Carries a mutable public mode, MENU or PLAY, which is null until assigned.
 */
package event;

import bus.BusEvent;

public final class MenuEvent extends BusEvent {

    public enum MenuMode {
        MENU, PLAY
    }

    public MenuMode mode;
}
