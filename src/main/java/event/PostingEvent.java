/*
 * Carries an optional PostingAction, GOTO_MAIN_AFTER_POSTING or NOTHING, which is null until
 * assigned.
 */
package event;

import androidx.annotation.Nullable;

import bus.BusEvent;

public final class PostingEvent extends BusEvent {

    public enum PostingAction {
        GOTO_MAIN_AFTER_POSTING,
        NOTHING
    }

    @Nullable
    public PostingAction action;
}
