package ie;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_info_layout: its root LinearLayout, which is also the container (llInfo)
 * that the biography rows are added to.
 */
public final class HighlightBiographyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout llInfo;

    public HighlightBiographyBinding(LinearLayout rootView, LinearLayout llInfo) {
        this.rootView = rootView;
        this.llInfo = llInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
