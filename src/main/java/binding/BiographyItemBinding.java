package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_biography_item_view: one biography row, whose root LinearLayout is also the
 * row layout (llBio), with its logo and text. HighlightInfoView reads the same views as logoView,
 * bioLayout and textView.
 */
public final class BiographyItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivLogo;
    public final LinearLayout llBio;
    public final TextView tvText;
    // The same views under the names other callers read
    public final ImageView logoView;
    public final LinearLayout bioLayout;
    public final TextView textView;

    public BiographyItemBinding(LinearLayout rootView, ImageView ivLogo, LinearLayout llBio, TextView tvText) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llBio = llBio;
        this.tvText = tvText;
        this.logoView = ivLogo;
        this.bioLayout = llBio;
        this.textView = tvText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
