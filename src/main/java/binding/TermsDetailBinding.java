/*
 * Holds a LinearLayout root and a CustomWebView, the one child its callers read.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CustomWebView;

/**
 * Binding of terms_detail_activity: the views its callers read, found by id.
 */
public final class TermsDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CustomWebView IDWVTERMSDETAIL;

    /**
     * Stores the web view under the field IDWVTERMSDETAIL exactly as passed, with no null check.
     */
    public TermsDetailBinding(LinearLayout rootView, CustomWebView IDWVTERMSDETAIL) {
        this.rootView = rootView;
        this.IDWVTERMSDETAIL = IDWVTERMSDETAIL;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
