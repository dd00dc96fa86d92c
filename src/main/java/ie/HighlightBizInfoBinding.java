/*
 * Holds the views of one inflated highlight_biz_info_layout so callers can read them as fields.
 * The constructor only stores the references it is given.
 */
package ie;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_biz_info_layout: the message layout, the title and the line under them.
 */
public final class HighlightBizInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout rlMessage;
    public final TextView tvTitle;
    public final View vLine;

    public HighlightBizInfoBinding(ConstraintLayout rootView, RelativeLayout rlMessage, TextView tvTitle,
            View vLine) {
        this.rootView = rootView;
        this.rlMessage = rlMessage;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
