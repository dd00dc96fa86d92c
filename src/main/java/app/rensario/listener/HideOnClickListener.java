/*
 * Hides the clicked view with GONE, so it also stops taking up layout space.
 */
package app.rensario.listener;

import android.view.View;

public final class HideOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
