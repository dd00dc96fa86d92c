package event;

import bus.BusEvent;

/**
 * Progress of an upload: the state, and progress out of max (either may be 0 when unknown).
 */
public final class UploadProgressEvent extends BusEvent {

    public enum State {
        START, IN_PROGRESS, COMPLETE, SUCCESS, ERROR
    }

    public final State state;
    public final int progress;
    public final int max;

    public UploadProgressEvent(State state, int progress, int max) {
        this.state = state;
        this.progress = progress;
        this.max = max;
    }
}
