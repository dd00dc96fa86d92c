/*
 * Fills the shared enable layout for location consent: the constructor hands the base its title,
 * detail-link, fallback content and location disagree-message ids, and the agreement text is the
 * model's shortened location text when available.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;

public final class LocationPolicyEnableLayout extends BasePolicyEnableLayout {
    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final String getAgreementContent(final AgreementModel agreementModel) {
        // A null model or a null shortened text both fall back to the default location resource
        // that is also shown at construction.
        String content = (agreementModel != null) ? agreementModel.getShortenLocationAgreement() : null;
        return (content != null) ? content : getContext().getString(R.string.default_policy_content_allow_location_agreed);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public LocationPolicyEnableLayout(final LocationPolicyChangeActivity context) {
        super(context, R.string.text_agreement_location_policy_title, R.string.text_for_view_agreement_detail, R
                .string.default_policy_content_allow_location_agreed, R.string.message_for_disagree_location_right);
    }
}
