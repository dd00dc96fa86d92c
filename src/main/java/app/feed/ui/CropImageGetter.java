/*
 * Wraps a lookup of the crop ImageView from an image editor page's binding as a zero-argument
 * Kotlin function, so the view is resolved each time invoke runs rather than when this object is
 * built.
 */
package app.feed.ui;

import android.widget.ImageView;

import app.ui.binding.ImageEditorActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CropImageGetter extends Lambda implements Function0 {
    public final ImageEditorPageView pageView;

    public CropImageGetter(ImageEditorPageView pageView) {
        // An arity of 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.pageView = pageView;
    }

    @Override
    public final Object invoke() {
        // Throws ClassCastException if the page view's binding is not an ImageEditorActivityBinding.
        ImageView ivCrop = pageView.getBinding().ivCrop;
        return ivCrop;
    }
}
