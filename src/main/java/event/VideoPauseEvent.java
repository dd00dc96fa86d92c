package event;

import bus.BusEvent;

/**
 * Posted when a screen's inline videos should pause (paused true) or may resume (paused false).
 */
public final class VideoPauseEvent extends BusEvent {

    public enum Source {
        FEED
    }

    public final boolean paused;
    public final Source source;

    public VideoPauseEvent(boolean paused, Source source) {
        this.paused = paused;
        this.source = source;
    }
}
