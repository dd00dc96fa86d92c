/*
 * Shared do-nothing click listener: onClick is empty, and the one INSTANCE is created once when
 * the class loads.
 */
package app.playerui;

import android.view.View;

public final class NoOpVodClickListener implements View.OnClickListener {
    public static final NoOpVodClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
    }

    static {
        NoOpVodClickListener listener = new NoOpVodClickListener();
        INSTANCE = listener;
    }
}
