/*
 * Stateless click listener that ignores every click; INSTANCE is the one shared object, created
 * when the class loads.
 */
package app.playerui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
    }

    static {
        NoOpClickListener listener = new NoOpClickListener();
        INSTANCE = listener;
    }
}
