/*
 * Wraps a lookup of the filter ImageView from an image editor page's binding as a zero-argument
 * Kotlin function, so the view is resolved on each invoke rather than at construction.
 */
package app.feed.ui;

import android.widget.ImageView;

import app.ui.binding.ImageEditorActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterImageGetter extends Lambda implements Function0 {
    public final ImageEditorPageView pageView;

    public FilterImageGetter(ImageEditorPageView pageView) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.pageView = pageView;
    }

    @Override
    public final Object invoke() {
        // Throws ClassCastException if the page view's binding is not an ImageEditorActivityBinding.
        ImageView ivFilter = pageView.getBinding().ivFilter;
        return ivFilter;
    }
}
