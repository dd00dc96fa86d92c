/*
 * Supplies the fixed string resources that the base disable layout shows when profile information
 * collection is already agreed: a top description, a title, body text describing what withdrawing
 * means, a terms link label and the confirm button label.
 */
package com.kakao.story.ui.activity.policy;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.ui.layout.policy.BasePolicyDisableLayout;

public final class ProfilePolicyDisableLayout extends BasePolicyDisableLayout {
    public ProfilePolicyDisableLayout(Context context) {
        super(context);
    }

    @Override
    public int getTermsTitleResId() {
        return R.string.title_agree_my_profile_info_collect_disable;
    }

    @Override
    public int getTermsContentResId() {
        return R.string.content_when_profile_info_collect_disagreed;
    }

    @Override
    public int getOkButtonTextResId() {
        // The confirm button reuses the title resource, so both show the same text.
        return R.string.title_agree_my_profile_info_collect_disable;
    }

    @Override
    public int getLinkDetailTextResId() {
        return R.string.link_title_view_terms;
    }

    @Override
    public boolean hasObserver() {
        // Returns false, and both event bus hooks below are empty, so this layout neither
        // subscribes nor unsubscribes.
        return false;
    }

    @Override
    public int getTopDescTextResId() {
        return R.string.title_and_desc_already_profile_info_collect_agreed;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
