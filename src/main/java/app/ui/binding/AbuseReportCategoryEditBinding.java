package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the edit area of an abuse report category, inflated from the category's stub: the
 * text field for the reason and the hint under it.
 */
public final class AbuseReportCategoryEditBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText edit;
    public final TextView hint;

    public AbuseReportCategoryEditBinding(LinearLayout rootView, EditText edit, TextView hint) {
        this.rootView = rootView;
        this.edit = edit;
        this.hint = hint;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
