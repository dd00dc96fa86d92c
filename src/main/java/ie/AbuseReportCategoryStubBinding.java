package ie;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the edit area of an abuse report category, inflated from the category's stub: the
 * text field for the reason and the hint under it.
 */
public final class AbuseReportCategoryStubBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etAbuseReportCategory;
    public final TextView etAbuseReportCategoryHint;

    public AbuseReportCategoryStubBinding(LinearLayout rootView, EditText etAbuseReportCategory,
            TextView etAbuseReportCategoryHint) {
        this.rootView = rootView;
        this.etAbuseReportCategory = etAbuseReportCategory;
        this.etAbuseReportCategoryHint = etAbuseReportCategoryHint;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
