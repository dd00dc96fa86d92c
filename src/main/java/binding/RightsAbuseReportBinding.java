/*
 * Pairs a LinearLayout root with the single EditText its callers read.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of rights_abuse_report_activity: the views its callers read, found by id.
 */
public final class RightsAbuseReportBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etText;

    /**
     * Keeps both references as passed; nothing here checks that etText lies inside rootView.
     */
    public RightsAbuseReportBinding(LinearLayout rootView, EditText etText) {
        this.rootView = rootView;
        this.etText = etText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
