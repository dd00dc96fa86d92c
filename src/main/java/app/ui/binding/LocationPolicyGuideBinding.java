/*
 * Inflates the location terms guide screen, whose root is a ScrollView, and checks eleven children
 * in a fixed order before building the binding. Eight of them are kept: the terms checkbox, six
 * text views and a divider. The three layout containers only have to exist. Lookups are nested so
 * each runs only after the previous one succeeded, and the first absent view ends the chain with
 * an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

public final class LocationPolicyGuideBinding implements ViewBinding {
    public final ScrollView rootView;

    /**
     * Bound from cb_terms_1.
     */
    public final CheckBox termsCheckBox;

    public final TextView disagreeRightDesc;

    public final TextView okText;

    public final TextView terms1Text;

    public final TextView terms1Title;

    /**
     * Bound from tv_terms_desc_1, whose ID name puts desc before the number, unlike the field
     * name.
     */
    public final TextView terms1Desc;

    public final TextView viewAgreementDetail;

    /**
     * Bound from v_divider_1 and typed as a plain View.
     */
    public final View dividerView;

    /**
     * inflate passes arguments by position. Reordering these parameters without updating that call
     * would bind views to the wrong fields, and because six parameters are TextViews, the compiler
     * would not catch a swap.
     */
    public LocationPolicyGuideBinding(ScrollView rootView, CheckBox termsCheckBox, TextView disagreeRightDesc, TextView okText, TextView terms1Text, TextView terms1Title, TextView terms1Desc, TextView viewAgreementDetail, View dividerView) {
        this.rootView = rootView;
        this.termsCheckBox = termsCheckBox;
        this.disagreeRightDesc = disagreeRightDesc;
        this.okText = okText;
        this.terms1Text = terms1Text;
        this.terms1Title = terms1Title;
        this.terms1Desc = terms1Desc;
        this.viewAgreementDetail = viewAgreementDetail;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the caller must attach the root ScrollView.
     */
    public static LocationPolicyGuideBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.location_policy_guide_activity, null, false);

        // i is reassigned before every lookup, so at the throw it holds the first missing ID. For
        // example, if ll_terms_1 is absent, cb_terms_1 and ll_check_area_1 pass and i is
        // R.id.ll_terms_1.
        int i = R.id.cb_terms_1;
        CheckBox cb_terms_1 = ViewBindings.findChildViewById(rootView, i);
        if (cb_terms_1 != null) {
            // Checked for presence only; this container and the next two layouts are not kept in
            // the binding.
            i = R.id.ll_check_area_1;
            LinearLayout llCheckArea1 = ViewBindings.findChildViewById(rootView, i);
            if (llCheckArea1 != null) {
                i = R.id.ll_terms_1;
                LinearLayout llTerms1 = ViewBindings.findChildViewById(rootView, i);
                if (llTerms1 != null) {
                    i = R.id.rl_terms_1;
                    RelativeLayout rl_term_1 = ViewBindings.findChildViewById(rootView, i);
                    if (rl_term_1 != null) {
                        i = R.id.tv_disagree_right_desc;
                        TextView tvDisagreeRighDesc = ViewBindings.findChildViewById(rootView, i);
                        if (tvDisagreeRighDesc != null) {
                            i = R.id.tv_ok;
                            TextView tvOk = ViewBindings.findChildViewById(rootView, i);
                            if (tvOk != null) {
                                i = R.id.tv_terms_1;
                                TextView tvTerms1 = ViewBindings.findChildViewById(rootView, i);
                                if (tvTerms1 != null) {
                                    i = R.id.tv_terms_1_title;
                                    TextView tvTerms1Title = ViewBindings.findChildViewById(rootView, i);
                                    if (tvTerms1Title != null) {
                                        i = R.id.tv_terms_desc_1;
                                        TextView tvTerms1Desc = ViewBindings.findChildViewById(rootView, i);
                                        if (tvTerms1Desc != null) {
                                            i = R.id.tv_view_agreement_detail;
                                            TextView tvViewAgreementDetail = ViewBindings.findChildViewById(rootView, i);
                                            if (tvViewAgreementDetail != null) {
                                                i = R.id.v_divider_1;
                                                View vDivider1 = ViewBindings.findChildViewById(rootView, i);
                                                if (vDivider1 != null) {
                                                    // Reached only after all eleven lookups return
                                                    // non-null. The cast requires the layout root to be
                                                    // a ScrollView.
                                                    return new LocationPolicyGuideBinding((ScrollView) rootView, cb_terms_1, tvDisagreeRighDesc, tvOk, tvTerms1, tvTerms1Title, tvTerms1Desc, tvViewAgreementDetail, vDivider1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Resolves i to its resource name so the message names the view instead of giving a bare
        // number.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
