/*
 * Contract for a state view: a chainable message setter, plus apply and reset hooks.
 */
package app.feed.ui;

public interface FriendSelectionListener {

    FriendSelectionListener setMessage(String param1);

    void apply();

    void reset();
}
