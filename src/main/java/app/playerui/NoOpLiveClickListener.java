/*
 * Click listener whose onClick does nothing; a single INSTANCE is built in the static initializer
 * and shared.
 */
package app.playerui;

import android.view.View;

public final class NoOpLiveClickListener implements View.OnClickListener {
    public static final NoOpLiveClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
    }

    static {
        NoOpLiveClickListener listener = new NoOpLiveClickListener();
        INSTANCE = listener;
    }
}
