/*
 * Gives a toast's LinearLayout root with an ImageView and a TextView, kept under the field names
 * IDIVICON and IDTVNOTI.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_custom_toast: the views its callers read, found by id.
 */
public final class ToastLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView IDIVICON;
    public final TextView IDTVNOTI;

    /**
     * Stores the three references as given; no view lookup happens here.
     */
    public ToastLayoutBinding(LinearLayout rootView, ImageView IDIVICON, TextView IDTVNOTI) {
        this.rootView = rootView;
        this.IDIVICON = IDIVICON;
        this.IDTVNOTI = IDTVNOTI;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
