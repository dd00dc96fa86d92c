package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of location_policy_disable_guide_activity as PolicyChangeGuide builds it: the terms
 * check box, the disagree button (tv_ok), the terms texts, the link to the agreement details and
 * the divider. disagreeButton and clickableView name the disagree button and the check box for the
 * click handlers.
 */
public final class TermsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final CheckBox termsCheckBox;
    public final TextView disagreeRightDesc;
    public final TextView okText;
    public final TextView terms1Text;
    public final TextView terms1Title;
    public final TextView terms1Desc;
    public final TextView viewAgreementDetail;
    public final View dividerView;
    // The same views under the names other callers read
    public final TextView disagreeButton;
    public final CheckBox clickableView;

    public TermsBinding(ScrollView rootView, CheckBox termsCheckBox, TextView disagreeRightDesc,
            TextView okText, TextView terms1Text, TextView terms1Title, TextView terms1Desc,
            TextView viewAgreementDetail, View dividerView) {
        this.rootView = rootView;
        this.termsCheckBox = termsCheckBox;
        this.disagreeRightDesc = disagreeRightDesc;
        this.okText = okText;
        this.terms1Text = terms1Text;
        this.terms1Title = terms1Title;
        this.terms1Desc = terms1Desc;
        this.viewAgreementDetail = viewAgreementDetail;
        this.dividerView = dividerView;
        this.disagreeButton = disagreeRightDesc;
        this.clickableView = termsCheckBox;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
