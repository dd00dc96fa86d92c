/*
 * Supplies the string ids that the shared disable layout shows for the birthday consent screen,
 * which the birthday policy change activity opens; the event-bus hooks are empty and no observer
 * is reported.
 */
package com.kakao.story.ui.layout.policy;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity;

public final class BirthdayPolicyDisableLayout extends BasePolicyDisableLayout {
    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final int getLinkTitleResId() {
        return R.string.link_title_view_terms;
    }

    /**
     * The OK button and the disagree label both use this same resource.
     */
    @Override
    public final int getAgreeButtonResId() {
        return R.string.label_btn_diagree_birth;
    }

    @Override
    public final int getTermsContentResId() {
        return R.string.content_when_birthday_disagreed;
    }

    @Override
    public final int getDisagreeLabelResId() {
        return R.string.label_btn_diagree_birth;
    }

    @Override
    public final int getAgreedTitleResId() {
        return R.string.title_and_desc_already_birthday_agreed;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public BirthdayPolicyDisableLayout(final BirthdayPolicyChangeActivity context) {
        super(context);
    }

}
