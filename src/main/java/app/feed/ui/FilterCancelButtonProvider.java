/*
 * A zero-argument Kotlin function object that, on each invoke, reads the held page view's binding
 * and returns the controller layout's third view as the filter cancel ImageButton.
 */
package app.feed.ui;

import android.widget.ImageButton;

import app.ui.binding.ImageEditorActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the filter cancel button. The fragment's binding must be an ImageEditorActivityBinding, or the cast
 * fails.
 */
public final class FilterCancelButtonProvider extends Lambda implements Function0 {

    public FilterCancelButtonProvider(ImageEditorPageView imageFilterPageFragment) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.fragment = imageFilterPageFragment;
    }

    public final ImageEditorPageView fragment;

    @Override
    public final Object invoke() {
        // The binding is read on every call and not cached, so the button always comes from the
        // current binding.
        Object binding = this.fragment.getBinding();
        ImageButton imageButton = (ImageButton) ((ImageEditorActivityBinding) binding).layoutController.thirdView;
        // A null view fails here with the name ibFilterCancel.
        Intrinsics.checkNotNullExpressionValue(imageButton, "ibFilterCancel");
        return imageButton;
    }
}
