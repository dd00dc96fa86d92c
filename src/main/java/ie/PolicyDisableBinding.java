/*
 * Holds the views of the location policy disable guide as final fields set once by the
 * constructor, so callers reach each one directly; getRoot hands back the top view.
 */
package ie;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of location_policy_disable_guide_activity: the views its callers read, found by id.
 */
public final class PolicyDisableBinding implements ViewBinding {
    /**
     * The root is typed as a plain View, so getRoot returns it with no cast to a layout type.
     */
    public final View rootView;
    public final CheckBox cbTerms;
    public final TextView tvOk;
    public final TextView tvTerms1;
    public final TextView tvTerms2;
    public final TextView tvTerms2Title;
    public final TextView tvTermsDesc;
    public final TextView tvViewAgreementDetail;
    public final View vDivider2;

    /**
     * Takes views that were already found; nothing here checks them for null, so the caller must
     * pass the real views.
     */
    public PolicyDisableBinding(View rootView, CheckBox cbTerms, TextView tvOk, TextView tvTerms1,
            TextView tvTerms2, TextView tvTerms2Title, TextView tvTermsDesc, TextView tvViewAgreementDetail,
            View vDivider2) {
        this.rootView = rootView;
        this.cbTerms = cbTerms;
        this.tvOk = tvOk;
        this.tvTerms1 = tvTerms1;
        this.tvTerms2 = tvTerms2;
        this.tvTerms2Title = tvTerms2Title;
        this.tvTermsDesc = tvTermsDesc;
        this.tvViewAgreementDetail = tvViewAgreementDetail;
        this.vDivider2 = vDivider2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
