/*
 * Holds the LinearLayout root and the four LinearLayouts of the abuse report type screen, stored
 * exactly as the caller passes them.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of abuse_report_type_activity: the views its callers read, found by id.
 */
public final class AbuseReportTypeActivityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout llAbuseType3Container;
    public final LinearLayout rlAbuseType1;
    public final LinearLayout rlAbuseType2;
    public final LinearLayout rlAbuseType3;

    /**
     * Four arguments share the type LinearLayout, so passing two of them in swapped order compiles
     * and binds the wrong rows.
     */
    public AbuseReportTypeActivityBinding(LinearLayout rootView, LinearLayout llAbuseType3Container,
            LinearLayout rlAbuseType1, LinearLayout rlAbuseType2, LinearLayout rlAbuseType3) {
        this.rootView = rootView;
        this.llAbuseType3Container = llAbuseType3Container;
        this.rlAbuseType1 = rlAbuseType1;
        this.rlAbuseType2 = rlAbuseType2;
        this.rlAbuseType3 = rlAbuseType3;
    }

    /**
     * The override narrows the return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
