/*
 * Configures the shared policy-change screen for the allow-events policy. It supplies the same
 * action-bar title for both modes, terms type 11 for the terms detail link, lazily built agree and
 * disagree layouts, and the two reply callbacks. Agreeing posts an agreement through the service
 * helper, and disagreeing deletes the agreement of type "allow_events".
 */
package com.kakao.story.ui.activity.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.api2.ApiCallback;
import app.api3.AgreementService;
import app.policy.ui.AdPolicyDisableGuide;
import app.policy.ui.EventPolicyChangeView;
import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

@PageCodeTag(LogPageType.EventAdInfoAgree)
public final class AllowEventPolicyChangeActivity extends BasePolicyChangeActivity {
    private final int disableLayoutActionbarTitleStringResId = R.string.title_agree_ad_information;
    private final int enableLayoutActionbarTitleStringResId = R.string.title_agree_ad_information;
    /**
     * Overrides the base class's 7, so the terms detail page opened from this screen uses type 11.
     */
    private final int termsType = 11;
    /**
     * Lazy keeps one view per activity. The base onCreate calls getEnableLayout() twice, once to
     * set the listener and once to store the layout, and both calls must yield the same object.
     */
    private final Lazy enableLayoutDelegate = LazyKt.lazy(new Function0<EventPolicyChangeView>() {
        @Override
        public final EventPolicyChangeView invoke() {
            Intrinsics.checkNotNullParameter(AllowEventPolicyChangeActivity.this, "context");
            return new EventPolicyChangeView(AllowEventPolicyChangeActivity.this, R.string.title_agree_ad_information, R.string.link_title_view_terms, R.string.default_policy_content_allow_event_agreed, R.string.message_for_disagree_service_right);
        }
    });
    private final Lazy disableLayoutDelegate = LazyKt.lazy(new Function0<AdPolicyDisableGuide>() {
        @Override
        public final AdPolicyDisableGuide invoke() {
            Intrinsics.checkNotNullParameter(AllowEventPolicyChangeActivity.this, "context");
            return new AdPolicyDisableGuide(AllowEventPolicyChangeActivity.this);
        }
    });

    /**
     * Each call makes a new callback bound to this activity; the base class asks for one per
     * request.
     */
    @Override
    public ApiCallback<AgreementModel> getAgreeApiListener() {
        return new AllowEventPolicyChangeActivity$agreeApiListener$1(this);
    }

    @Override
    public PolicyChangeGuide getDisableLayout() {
        return (PolicyChangeGuide) disableLayoutDelegate.getValue();
    }

    @Override
    public int getDisableLayoutActionbarTitleStringResId() {
        return disableLayoutActionbarTitleStringResId;
    }

    @Override
    public ApiCallback<AgreementModel> getDisagreeApiListener() {
        return new AllowEventPolicyChangeActivity$disagreeApiListener$1(this);
    }

    @Override
    public PolicyChangeView getEnableLayout() {
        return (PolicyChangeView) enableLayoutDelegate.getValue();
    }

    @Override
    public int getEnableLayoutActionbarTitleStringResId() {
        return enableLayoutActionbarTitleStringResId;
    }

    @Override
    public int getTermsType() {
        return termsType;
    }

    @Override
    public retrofit2.Call<AgreementModel> makeAgreementApi(AgreementService agreementService) {
        Intrinsics.checkNotNullParameter(agreementService, "service");
        // Goes through the static helper rather than calling the service directly, with
        // Boolean.TRUE as the one explicit value.
        return AgreementService.postAgreementWithDefaults(agreementService, null, null, Boolean.TRUE, 3);
    }

    @Override
    public retrofit2.Call<AgreementModel> makeDisagreementApi(AgreementService agreementService) {
        Intrinsics.checkNotNullParameter(agreementService, "service");
        PolicyType policyType = PolicyType.ALLOW_EVENTS;
        String type = policyType.value();
        // value() is null only for UNKNOWN; ALLOW_EVENTS carries "allow_events", so the check
        // passes and that string names the agreement to delete.
        Intrinsics.checkNotNull(type);
        return agreementService.deleteAgreement(type);
    }
}
