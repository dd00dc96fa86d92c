/*
 * Fills a PolicyChangeView's terms text once the agreement request succeeds. The owning view turns
 * the AgreementModel into text and falls back to a resource when needed. This callback renders
 * that text as HTML in the bound terms1Text.
 */
package app.policy.ui;

import android.text.Html;
import android.widget.TextView;

import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.widget.MediumTagHandler;

import app.api2.ApiCallback;
import app.ui.binding.LocationPolicyGuideBinding;
import kotlin.text.StringsKt;

public final class AgreementDescriptionCallback extends ApiCallback {
    public final LocationPolicyGuideBinding binding;
    public final PolicyChangeView owner;

    public AgreementDescriptionCallback(
            final LocationPolicyGuideBinding binding, final PolicyChangeView owner) {
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public final void onApiSuccess(final Object objData) {
        AgreementModel agreementModel = (AgreementModel) objData;
        TextView agreementView = binding.terms1Text;
        if (agreementView != null) {
            // Newlines become <br> because Html.fromHtml collapses plain line breaks;
            // MediumTagHandler receives the tags the framework parser does not handle.
            agreementView.setText(Html.fromHtml(StringsKt.replace(owner.getAgreementContent(agreementModel), "\n", "<br>", false), null,
                    new MediumTagHandler()));
        }
    }
}
