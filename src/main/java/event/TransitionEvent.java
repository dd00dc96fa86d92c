/*
 * Fixes a TransitionType at construction; view, paused and errorMessage are public mutable fields
 * that stay null or false until assigned.
 */
package event;

import android.view.View;

import bus.BusEvent;

public final class TransitionEvent extends BusEvent {

    public enum TransitionType {
        PAUSE_OTHERS, TRANSITION_FINISH, ERROR_38
    }

    public final TransitionType type;

    public View view;

    public boolean paused;

    public String errorMessage;

    public TransitionEvent(TransitionType type) {
        this.type = type;
    }
}
