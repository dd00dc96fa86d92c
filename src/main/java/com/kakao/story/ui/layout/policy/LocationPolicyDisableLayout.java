/*
 * Supplies the string ids that the shared disable layout shows for the location consent screen,
 * which the location policy change activity opens; the event-bus hooks are empty and no observer
 * is reported.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.LocationPolicyChangeActivity;

public final class LocationPolicyDisableLayout extends BasePolicyDisableLayout {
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
    public final int getTermsContentResId() {
        return R.string.message_for_disable_location_agreement_content;
    }

    @Override
    public final int getLinkTitleResId() {
        return R.string.text_for_view_agreement_detail;
    }

    /**
     * The agreed title reuses a view-agreement-detail label, and the disagree label and OK button
     * below share one resource.
     */
    @Override
    public final int getAgreedTitleResId() {
        return R.string.label_for_view_agreement_detail;
    }

    @Override
    public final int getDisagreeLabelResId() {
        return R.string.label_for_disable_location_agreement;
    }

    @Override
    public final int getAgreeButtonResId() {
        return R.string.label_for_disable_location_agreement;
    }

    public LocationPolicyDisableLayout(final LocationPolicyChangeActivity context) {
        super(context);
    }

}
