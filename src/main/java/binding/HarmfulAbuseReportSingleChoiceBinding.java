/*
 * Holds a LinearLayout root and a single EditText as final fields, set once by the constructor so
 * callers read the text input without looking it up.
 */
package binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of harmful_abuse_report_single_choice: the views its callers read, found by id.
 */
public final class HarmfulAbuseReportSingleChoiceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etText;

    public HarmfulAbuseReportSingleChoiceBinding(LinearLayout rootView, EditText etText) {
        this.rootView = rootView;
        this.etText = etText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
