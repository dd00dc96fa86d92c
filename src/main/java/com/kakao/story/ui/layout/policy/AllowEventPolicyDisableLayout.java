/*
 * Supplies the fixed string ids that the shared disable layout puts on its views for the
 * event-consent screen, which the event policy change activity opens; the event-bus hooks are
 * empty and no observer is reported.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity;

public final class AllowEventPolicyDisableLayout extends BasePolicyDisableLayout {
    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    /**
     * The base constructor calls these getters before this subclass finishes constructing, so they
     * return constants and must not read instance fields.
     */
    @Override
    public final int getLinkTitleResId() {
        return R.string.link_title_view_terms;
    }

    /**
     * The OK button and the disagree label both use this one resource.
     */
    @Override
    public final int getAgreeButtonResId() {
        return R.string.title_agree_ad_information_disable;
    }

    @Override
    public final int getTermsContentResId() {
        return R.string.content_when_allow_event_disagreed;
    }

    @Override
    public final int getDisagreeLabelResId() {
        return R.string.title_agree_ad_information_disable;
    }

    @Override
    public final int getAgreedTitleResId() {
        return R.string.title_and_desc_already_allow_event_agreed;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public AllowEventPolicyDisableLayout(final AllowEventPolicyChangeActivity context) {
        super(context);
    }

}
