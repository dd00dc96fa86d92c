/*
 * Agreement layout for profile information collection; it passes its title, terms link, default
 * terms text and disagreement notice resources to the base layout. A flag that the activity reads
 * from its intent can swap the normal OK behaviour for a finish-with-result-OK callback, and the
 * layout shows the server's shortened agreement text when one is present.
 */
package com.kakao.story.ui.activity.policy;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.layout.policy.BasePolicyEnableLayout;

public final class ProfilePolicyEnableLayout extends BasePolicyEnableLayout {
    /**
     * Fixed at construction; true only when the activity was started with the extra set to true.
     */
    public final boolean finishWithResultOkWhenAgreed;

    public ProfilePolicyEnableLayout(Context context, boolean finishWithResultOkWhenAgreed) {
        super(context, R.string.title_agree_my_profile_info_collect, R.string.link_title_view_terms, R.string.default_policy_content_profile_info_collect_agreed, R.string.message_for_disagree_service_right);
        this.finishWithResultOkWhenAgreed = finishWithResultOkWhenAgreed;
    }

    @Override
    public void onClickOk() {
        // When the flag is set, the base onClickOk never runs; if no listener is attached, the
        // click does nothing at all.
        if (this.finishWithResultOkWhenAgreed) {
            LayoutListener layoutListener = getLayoutListener();
            if (layoutListener == null) {
                return;
            }
            layoutListener.onAgreedAndNeedFinishWithResultOk();
            return;
        }
        super.onClickOk();
    }

    @Override
    public String getShortenAgreement(AgreementModel result) {
        String string;
        // Example: a null result, or a result whose shortened text is null, falls through to the
        // default content string; any non-null server text is returned unchanged, HTML tags
        // included.
        String shortenProfileInfoCollectAgreementWithHtmlTags = result == null ? null : result.getShortenProfileInfoCollectAgreementWithHtmlTags();
        if (shortenProfileInfoCollectAgreementWithHtmlTags != null) {
            return shortenProfileInfoCollectAgreementWithHtmlTags;
        }
        string = getContext().getString(R.string.default_policy_content_profile_info_collect_agreed);
        return string;
    }

    @Override
    public boolean hasObserver() {
        // No observer and no-op bus hooks, the same as the disable layout.
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
