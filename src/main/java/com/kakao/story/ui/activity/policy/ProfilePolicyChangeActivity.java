/*
 * Screen for agreeing to or withdrawing consent to profile information collection, built by
 * filling in the hooks of BasePolicyChangeActivity: one title resource for both states, terms type
 * 10, lazily built enable and disable layouts, the agree and disagree API calls and the listeners
 * for their results. Both listeners ignore a null result, copy the returned agreement flag onto
 * the cached account from AccountManager, and hand a ProfileSettingChangeEvent with type none to
 * eventBus.g. Agreeing then opens the redirect intent, if there is one, and closes the screen;
 * disagreeing closes it only after the user dismisses a message dialog.
 */
package com.kakao.story.ui.activity.policy;

import android.content.Intent;

import app.core.main.api.ApiListener;
import app.core.main.api.service.AgreementApiService;
import app.core.main.common.util.ActivityUtils;
import app.core.main.data.manager.account.AccountManager;
import app.core.main.ui.event.ProfileSettingChangeEvent;
import app.core.main.ui.event.SettingChangeEvent;
import app.core.main.ui.tracking.ScreenCode;
import app.core.main.ui.tracking.TrackScreen;
import app.core.shared.lang.util.LazyUtils;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.layout.policy.BasePolicyDisableLayout;
import com.kakao.story.ui.layout.policy.BasePolicyEnableLayout;

import java.util.Objects;

import kotlin.Lazy;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;

@TrackScreen(ScreenCode._124)
public final class ProfilePolicyChangeActivity extends BasePolicyChangeActivity {
    // The layouts are created on first use, when the intent is available.
    public final Lazy enableLayoutDelegate = LazyUtils.lazy(() -> new ProfilePolicyEnableLayout(this,
            getIntent().getBooleanExtra("EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED", false)));
    /**
     * The disable layout needs nothing from the intent; neither layout is built until its getter
     * below first calls getValue.
     */
    public final Lazy disableLayoutDelegate = LazyUtils.lazy(() -> new ProfilePolicyDisableLayout(this));
    /**
     * Both states use the same title resource, so the action bar title stays the same when the
     * screen switches between layouts.
     */
    public final int enableLayoutActionbarTitleStringResId = R.string.title_agree_my_profile_info_collect;
    public final int disableLayoutActionbarTitleStringResId = R.string.title_agree_my_profile_info_collect;
    public final int termsType = 10;

    @Override
    public int getEnableLayoutActionbarTitleStringResId() {
        return this.enableLayoutActionbarTitleStringResId;
    }

    @Override
    public int getDisableLayoutActionbarTitleStringResId() {
        return this.disableLayoutActionbarTitleStringResId;
    }

    @Override
    public int getTermsType() {
        return this.termsType;
    }

    @Override
    public BasePolicyEnableLayout getEnableLayout() {
        // The first call constructs the layout, so the intent extra is read at that moment; later
        // calls return the same instance.
        return (BasePolicyEnableLayout) this.enableLayoutDelegate.getValue();
    }

    @Override
    public BasePolicyDisableLayout getDisableLayout() {
        return (BasePolicyDisableLayout) this.disableLayoutDelegate.getValue();
    }

    @Override
    public Call<AgreementModel> makeAgreementApi(AgreementApiService service) {
        // Agreement goes through the shared ActivityUtils helper rather than a direct service
        // method; only the Boolean.TRUE and 7 arguments are set, and the rest are null.
        return ActivityUtils.requestAgreement(service, null, null, null, Boolean.TRUE, 7, null);
    }

    @Override
    public Call<AgreementModel> makeDisagreementApi(AgreementApiService service) {
        // requireNonNull throws NullPointerException here, before any request is built, if
        // PolicyType.PROFILE has no value.
        return service.disagree(Objects.requireNonNull(PolicyType.PROFILE.value()));
    }

    @Override
    public ApiListener<AgreementModel> getAgreeApiListener() {
        return new ApiListener<AgreementModel>() {
            @Override
            public void onApiSuccess(AgreementModel result) {
                // A null body ends the callback early: the account flag is left as it was and the
                // screen stays open.
                if (result == null) {
                    return;
                }
                AccountModel myInfo = AccountManager.getInstance().getAccount();
                if (myInfo != null) {
                    // Keeps the cached account's consent flag equal to what the server returned;
                    // skipped when no account is loaded.
                    myInfo.setAllowProfileInfoCollectAgreed(result.getAllowProfileInfoCollectAgreed());
                }
                EventBus eventBus = EventBus.getDefault();
                ProfileCommonType.Setting none = ProfileCommonType.Setting.none;
                // The event carries type none rather than a specific setting, and it is handed to
                // eventBus.g before the redirect and finish below.
                SettingChangeEvent event = new ProfileSettingChangeEvent();
                event.type = none;
                eventBus.g(event);
                Intent intent = ProfilePolicyChangeActivity.this.getRedirectIntent();
                if (intent != null) {
                    // The redirect is started while this activity is still alive; finish runs
                    // whether or not there was a redirect.
                    ProfilePolicyChangeActivity.this.startActivity(intent);
                }
                ProfilePolicyChangeActivity.this.finish();
            }
        };
    }

    @Override
    public ApiListener<AgreementModel> getDisagreeApiListener() {
        return new ApiListener<AgreementModel>() {
            @Override
            public void onApiSuccess(AgreementModel result) {
                if (result == null) {
                    return;
                }
                EventBus eventBus = EventBus.getDefault();
                ProfileCommonType.Setting none = ProfileCommonType.Setting.none;
                SettingChangeEvent event = new ProfileSettingChangeEvent();
                event.type = none;
                // Unlike the agree path, the event is handed over before the account flag is
                // updated.
                eventBus.g(event);
                AccountModel myInfo = AccountManager.getInstance().getAccount();
                if (myInfo != null) {
                    myInfo.setAllowProfileInfoCollectAgreed(result.getAllowProfileInfoCollectAgreed());
                }
                // finish waits for the dialog's callback, so the screen stays open behind the
                // message until the user dismisses it.
                ActivityUtils.showMessageDialog(ProfilePolicyChangeActivity.this, R.string.text_agree_my_profile_info_collect_diaable, () -> ProfilePolicyChangeActivity.this.finish());
            }
        };
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
