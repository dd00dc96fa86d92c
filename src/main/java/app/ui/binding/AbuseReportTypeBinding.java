/*
 * A holder for the abuse-type screen's views, each passed to the constructor and kept in a final
 * field for direct reads; getRoot returns the RelativeLayout root. It keeps four type rows,
 * containers for the third and fourth, a description line for the second and a retry stub.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of abuse_report_type_activity. The caller inflates the layout and looks its views up.
 */
public final class AbuseReportTypeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llAbuseType3Container;
    public final LinearLayout llAbuseType4Container;
    public final LinearLayout llContainer;
    public final LinearLayout rlAbuseType1;
    public final LinearLayout rlAbuseType2;
    public final LinearLayout rlAbuseType3;
    public final LinearLayout rlAbuseType4;
    public final TextView tvAbuseType2Desc;
    /**
     * ViewStub.inflate() removes the stub from the hierarchy, so after inflation this field refers
     * to a detached stub and the inflated view has to be taken from inflate()'s return value.
     */
    public final ViewStub vsRetry;

    /**
     * Arguments are stored unchecked, and since eight of them share type LinearLayout, swapping
     * two still compiles but binds the wrong views.
     */
    public AbuseReportTypeBinding(RelativeLayout rootView, LinearLayout llAbuseType3Container, LinearLayout llAbuseType4Container, LinearLayout llContainer, LinearLayout rlAbuseType1, LinearLayout rlAbuseType2, LinearLayout rlAbuseType3, LinearLayout rlAbuseType4, TextView tvAbuseType2Desc, ViewStub vsRetry) {
        this.rootView = rootView;
        this.llAbuseType3Container = llAbuseType3Container;
        this.llAbuseType4Container = llAbuseType4Container;
        this.llContainer = llContainer;
        this.rlAbuseType1 = rlAbuseType1;
        this.rlAbuseType2 = rlAbuseType2;
        this.rlAbuseType3 = rlAbuseType3;
        this.rlAbuseType4 = rlAbuseType4;
        this.tvAbuseType2Desc = tvAbuseType2Desc;
        this.vsRetry = vsRetry;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
