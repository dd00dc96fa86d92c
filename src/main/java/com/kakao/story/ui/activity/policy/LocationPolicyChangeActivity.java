/*
 * Location agreement screen built on BasePolicyChangeActivity: it supplies titles, lazily made
 * layouts, a terms type, request builders for agreeing and revoking, and result callbacks in
 * separate listener classes. It also keeps finishWithResultOkWhenAgreed, shared with the agree
 * listener. The enable layout initializer fills that flag from the launch intent, the agree
 * listener turns it into RESULT_OK, and a back press turns it into RESULT_CANCELED.
 */
package com.kakao.story.ui.activity.policy;

import android.app.Activity;
import app.api2.ApiCallback;
import app.api3.AgreementService;
import app.policy.ui.LocationPolicyChangeView;
import app.policy.ui.LocationPolicyDisableGuide;
import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@PageCodeTag(LogPageType.LocationAgree)
public final class LocationPolicyChangeActivity extends BasePolicyChangeActivity {
    private final Lazy enableLayoutDelegate = LazyKt.lazy(new EnableLayoutInitializer());
    private final Lazy disableLayoutDelegate = LazyKt.lazy(new DisableLayoutInitializer());
    /**
     * Stays false until getEnableLayout is first called, because only the enable layout
     * initializer assigns it; the agree listener and the back handler read it.
     */
    boolean finishWithResultOkWhenAgreed;

    @Override
    public int getEnableLayoutActionbarTitleStringResId() {
        // The same resource is used for both layouts, so the title does not change between them.
        return R.string.text_disagreement_location;
    }

    @Override
    public int getDisableLayoutActionbarTitleStringResId() {
        return R.string.text_disagreement_location;
    }

    @Override
    public PolicyChangeView getEnableLayout() {
        return (PolicyChangeView) enableLayoutDelegate.getValue();
    }

    @Override
    public PolicyChangeGuide getDisableLayout() {
        return (PolicyChangeGuide) disableLayoutDelegate.getValue();
    }

    @Override
    public int getTermsType() {
        return 3;
    }

    @Override
    public ApiCallback<AgreementModel> getAgreeApiListener() {
        return new LocationPolicyChangeActivity$agreeApiListener$1(this);
    }

    @Override
    public ApiCallback<AgreementModel> getDisagreeApiListener() {
        return new LocationPolicyChangeActivity$disagreeApiListener$1(this);
    }

    @Override
    public void onHandleBackPressed() {
        super.onHandleBackPressed();
        // Only a screen launched with the extra set to true reports RESULT_CANCELED on back;
        // otherwise no explicit result is set here.
        if (finishWithResultOkWhenAgreed) {
            setResult(Activity.RESULT_CANCELED);
        }
    }


    @Override
    public retrofit2.Call<AgreementModel> makeAgreementApi(AgreementService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // TRUE goes in the first argument slot, the other two slots are null, and 6 is passed
        // last, unlike the birthday screen's second slot and 5.
        return AgreementService.postAgreementWithDefaults(service, Boolean.TRUE, null, null, 6);
    }

    @Override
    public retrofit2.Call<AgreementModel> makeDisagreementApi(AgreementService agreementService) {
        Intrinsics.checkNotNullParameter(agreementService, "service");
        String policyType = PolicyType.LOCATION.value();
        // Throws if the LOCATION constant yields null instead of sending a delete request with no
        // type.
        Intrinsics.checkNotNull(policyType);
        return agreementService.deleteAgreement(policyType);
    }

    private final class EnableLayoutInitializer extends Lambda<LocationPolicyChangeView> implements Function0<LocationPolicyChangeView> {
        public EnableLayoutInitializer() {
            super(0);
        }

        @Override
        public final LocationPolicyChangeView invoke() {
            LocationPolicyChangeActivity activity = LocationPolicyChangeActivity.this;
            // Assigning the activity field here is a side effect of creating the layout; the extra
            // defaults to false when it is absent.
            activity.finishWithResultOkWhenAgreed = activity.getIntent().getBooleanExtra("EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED", false);
            Intrinsics.checkNotNullParameter(activity, "context");
            return new LocationPolicyChangeView(activity, R.string.text_agreement_location_policy_title, R.string.text_for_view_agreement_detail, R.string.default_policy_content_allow_location_agreed, R.string.message_for_disagree_location_right);
        }
    }

    private final class DisableLayoutInitializer extends Lambda<LocationPolicyDisableGuide> implements Function0<LocationPolicyDisableGuide> {
        public DisableLayoutInitializer() {
            super(0);
        }

        @Override
        public final LocationPolicyDisableGuide invoke() {
            LocationPolicyChangeActivity activity = LocationPolicyChangeActivity.this;
            Intrinsics.checkNotNullParameter(activity, "context");
            return new LocationPolicyDisableGuide(activity);
        }
    }
}
