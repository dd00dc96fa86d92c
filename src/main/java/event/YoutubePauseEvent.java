package event;

import bus.BusEvent;

/**
 * Posted to make the embedded YouTube players act, e.g. pause all of them.
 */
public final class YoutubePauseEvent extends BusEvent {

    public enum Action {
        PAUSE_OTHERS
    }

    public final Action action;

    public YoutubePauseEvent(Action action) {
        this.action = action;
    }
}
