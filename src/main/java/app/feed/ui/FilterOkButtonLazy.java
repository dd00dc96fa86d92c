/*
 * Zero-argument Kotlin lambda, usable as a lazy initializer, that fetches the filter confirm
 * button from the host page's binding on each call; the binding must be an
 * ImageEditorActivityBinding.
 */
package app.feed.ui;

import android.widget.ImageButton;

import app.ui.binding.ImageEditorActivityBinding;

public final class FilterOkButtonLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ImageEditorPageView host;

    public FilterOkButtonLazy(ImageEditorPageView host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        Object binding = this.host.getBinding();
        ImageButton ibFilterOk = (ImageButton) ((ImageEditorActivityBinding) binding).layoutController.fourthView;
        return ibFilterOk;
    }
}
