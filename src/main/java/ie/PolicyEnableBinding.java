/*
 * Gives typed access to the policy agreement screen. inflate builds the layout with no parent and
 * passes it to bind. bind finds each of the seven child views by id, throws on the first one that
 * is absent, and wraps them with the root. The private constructor leaves bind as the only way to
 * get an instance, so every binding holds all of its views. Callers then work through the final
 * fields and getRoot.
 */
package ie;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of policy_enable_layout, the screen that asks to agree to a changed policy: its title,
 * the terms content and description, the agree check box, the link to the agreement details, the
 * disagree message and the ok button.
 */
public final class PolicyEnableBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView tvTitle;
    public final TextView tvTermsContent;
    public final TextView tvTermsDesc;
    public final CheckBox cbTerms;
    public final TextView tvViewAgreementDetail;
    public final TextView tvDisagreeMessage;
    public final TextView tvOk;

    private PolicyEnableBinding(ScrollView rootView, TextView tvTitle, TextView tvTermsContent,
            TextView tvTermsDesc, CheckBox cbTerms, TextView tvViewAgreementDetail,
            TextView tvDisagreeMessage, TextView tvOk) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTermsContent = tvTermsContent;
        this.tvTermsDesc = tvTermsDesc;
        this.cbTerms = cbTerms;
        this.tvViewAgreementDetail = tvViewAgreementDetail;
        this.tvDisagreeMessage = tvDisagreeMessage;
        this.tvOk = tvOk;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent and attachToRoot false, the inflated root is not added to any container
     * and gets no layout params from one, so the caller attaches getRoot itself.
     */
    public static PolicyEnableBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.policy_enable_layout, null, false));
    }

    public static PolicyEnableBinding bind(View view) {
        // id is reassigned before each lookup, so a throw after any failed lookup names the
        // resource that was just missing.
        int id;
        id = R.id.tv_title;
        // findChildViewById searches under view, and null means no view there carries this id.
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            // The message ends with the package-qualified resource name, for example that of
            // tv_title when it is missing. Binding stops here rather than returning a partial
            // object.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_terms_content;
        TextView tvTermsContent = ViewBindings.findChildViewById(view, id);
        if (tvTermsContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_terms_desc;
        TextView tvTermsDesc = ViewBindings.findChildViewById(view, id);
        if (tvTermsDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The generic return is cast to CheckBox on assignment, so a different widget type under
        // this id fails with a cast error, not with this message.
        id = R.id.cb_terms;
        CheckBox cbTerms = ViewBindings.findChildViewById(view, id);
        if (cbTerms == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_view_agreement_detail;
        TextView tvViewAgreementDetail = ViewBindings.findChildViewById(view, id);
        if (tvViewAgreementDetail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_disagree_message;
        TextView tvDisagreeMessage = ViewBindings.findChildViewById(view, id);
        if (tvDisagreeMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_ok;
        TextView tvOk = ViewBindings.findChildViewById(view, id);
        if (tvOk == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast to ScrollView, so bind must receive the layout's top view itself.
        // Reaching this line means all seven checks passed in field order.
        return new PolicyEnableBinding((ScrollView) view, tvTitle, tvTermsContent, tvTermsDesc, cbTerms,
                tvViewAgreementDetail, tvDisagreeMessage, tvOk);
    }
}
