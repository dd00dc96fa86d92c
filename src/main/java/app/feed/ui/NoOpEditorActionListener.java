/*
 * Editor action listener that reports every action as unhandled, so the TextView's default IME
 * behaviour runs.
 */
package app.feed.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NoOpEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }
}
