/*
 * Zero-argument Kotlin function that returns the editor page's seek-bar container, read from the
 * controller's second view each time it is invoked.
 */
package app.feed.ui;

import android.widget.LinearLayout;

public final class SeekbarContainerGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ImageEditorPageView host;

    public SeekbarContainerGetter(ImageEditorPageView host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // The cast requires secondView to be a LinearLayout; any other type throws
        // ClassCastException.
        LinearLayout seekbarContainer = (LinearLayout) host.getBinding().layoutController.secondView;
        return seekbarContainer;
    }
}
