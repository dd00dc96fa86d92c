package app.feed.ui;

/**
 * An empty-state view that its owner shows (reset), hides (apply) and gives a message.
 */
public interface EmptyViewContract {
    /**
     * Shows the empty state with the values set so far.
     */
    void reset();

    /**
     * Hides the empty state.
     */
    void apply();

    EmptyViewContract withMessage(String message);
}
