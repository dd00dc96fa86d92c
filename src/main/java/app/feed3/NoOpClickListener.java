/*
 * A click listener that does nothing on any click.
 */
package app.feed3;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
