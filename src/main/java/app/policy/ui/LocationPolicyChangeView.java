/*
 * Policy change view for the location agreement; its creator supplies every resource id. For the
 * terms area it returns the model's short location agreement. If the model or its text is missing,
 * it returns the default location content string instead. It has no observer and does nothing on
 * event bus registration.
 */
package app.policy.ui;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPolicyChangeView extends PolicyChangeView {
    @Override
    public final String getAgreementContent(final AgreementModel result) {
        String locationAgreementWithHtmlTags;
        // The assignment inside the condition runs only for a non-null model; either null case
        // leads to the resource string.
        if (result == null || (locationAgreementWithHtmlTags = result.getShortenLocationAgreement()) == null) {
            locationAgreementWithHtmlTags = getContext().
                    getString(R.string.default_policy_content_allow_location_agreed);
            Intrinsics.checkNotNullExpressionValue(locationAgreementWithHtmlTags,
                    "getString(...)");
        }
        return locationAgreementWithHtmlTags;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public LocationPolicyChangeView(final BasePolicyChangeActivity context, final int confirmButtonResId,
            final int linkTitleResId, final int contentResId, final int disagreeButtonResId) {
        super(context, confirmButtonResId, linkTitleResId, contentResId, disagreeButtonResId);
    }
}
