/*
 * Handles the keyboard action on the scrap dialog's text field, submitting the URL only for action
 * id 6 while the dialog has a listener.
 */
package app.feed.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ScrapDialog host;

    public EditorActionListener(ScrapDialog scrapDialog) {
        host = scrapDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ScrapDialog scrapDialog = host;
        Intrinsics.checkNotNullParameter(scrapDialog, "this$0");
        // Returning false leaves the event unconsumed, so the text view applies its own handling
        // for any other action or when no listener is set.
        if (i != 6 || scrapDialog.getListener() == null) {
            return false;
        }
        scrapDialog.submitUrl();
        return true;
    }
}
