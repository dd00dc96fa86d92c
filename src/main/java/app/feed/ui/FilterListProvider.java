/*
 * Kotlin zero-argument function object that, on each invoke, reads the filter list RecyclerView
 * from the page view's current binding and returns it to the caller.
 */
package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterListProvider extends Lambda implements Function0 {
    public final ImageEditorPageView pageView;

    @Override
    public final Object invoke() {
        RecyclerView rvFilterList = pageView.getBinding().rvFilterList;
        return rvFilterList;
    }

    public FilterListProvider(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.pageView = imageEditorPageView;
    }
}
