/*
 * Fills the shared enable layout for event consent: the constructor hands the base its title,
 * link, fallback content and disagree-message ids, and the agreement text is the model's shortened
 * HTML event text when there is one.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity;

public final class AllowEventPolicyEnableLayout extends BasePolicyEnableLayout {
    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final String getAgreementContent(final AgreementModel agreementModel) {
        // A null model or a null shortened text both fall back to the same default resource that
        // the constructor already shows.
        String content = (agreementModel != null) ? agreementModel.getShortenEventsAgreementWithHtmlTags() : null;
        return (content != null) ? content : getContext().getString(R.string.default_policy_content_allow_event_agreed);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public AllowEventPolicyEnableLayout(final AllowEventPolicyChangeActivity context) {
        super(context, R.string.title_agree_ad_information, R.string.link_title_view_terms, R
                .string.default_policy_content_allow_event_agreed, R.string.message_for_disagree_service_right);
    }
}
