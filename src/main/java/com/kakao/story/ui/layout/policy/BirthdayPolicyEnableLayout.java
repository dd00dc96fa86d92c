/*
 * Fills the shared enable layout for birthday consent and takes the agreement text from the
 * model's shortened birth text. A flag fixed at construction decides whether agreement is reported
 * normally or the listener is asked to finish with an OK result.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity;

public final class BirthdayPolicyEnableLayout extends BasePolicyEnableLayout {
    public final boolean finishOnAgreed;

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final String getAgreementContent(final AgreementModel agreementModel) {
        String content = (agreementModel != null) ? agreementModel.getShortenBirthAgreement() : null;
        return (content != null) ? content : getContext().getString(R.string.default_policy_content_birthday_agreed);
    }

    @Override
    public final void notifyTermsAgreed() {
        // With finishOnAgreed true, only onAgreedAndNeedFinishWithResultOk is sent; with false,
        // the base call runs and sends onTermsAgreed.
        if (this.finishOnAgreed) {
            final TermsListener listener = super.listener;
            if (listener != null) {
                listener.onAgreedAndNeedFinishWithResultOk();
            }
        } else {
            super.notifyTermsAgreed();
        }
    }

    public BirthdayPolicyEnableLayout(final BirthdayPolicyChangeActivity context, final boolean finishOnAgreed) {
        // Disagree-message id 0 makes the base leave that text unset.
        super(context, R.string.title_agree_birthday_alarm_and_content_suggest, R.string.link_title_view_terms, R.string.default_policy_content_birthday_agreed, 0);
        // Assigned after super returns, so anything the base constructor triggered would still see
        // false.
        this.finishOnAgreed = finishOnAgreed;
    }
}
