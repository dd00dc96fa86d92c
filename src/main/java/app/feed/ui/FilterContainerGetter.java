/*
 * Zero-argument Kotlin function that returns the editor page's filter container from its view
 * binding, looked up afresh on each invoke rather than captured when the function is created.
 */
package app.feed.ui;

import android.widget.LinearLayout;

public final class FilterContainerGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ImageEditorPageView host;

    public FilterContainerGetter(ImageEditorPageView host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        LinearLayout filterContainer = host.getBinding().llFilterContainer;
        return filterContainer;
    }
}
