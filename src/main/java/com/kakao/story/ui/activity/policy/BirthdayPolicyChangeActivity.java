/*
 * Birthday agreement screen built on BasePolicyChangeActivity by supplying title resources, two
 * lazily created layouts, a terms type number, request builders for agreeing and revoking, and the
 * callbacks for their results. The agree callback updates the cached account's birth flag, posts a
 * birthday SettingChangedEvent, starts the redirect intent if there is one, and then finishes. The
 * disagree result is handled by a separate listener class that receives this activity.
 */
package com.kakao.story.ui.activity.policy;

import android.content.Intent;

import app.api2.ApiCallback;
import app.api3.AgreementService;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import app.policy.ui.BirthdayPolicyChangeView;
import app.policy.ui.BirthdayPolicyDisableGuide;
import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;
import app.prefs.AccountPreference;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import event.SettingChangedEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@PageCodeTag(LogPageType.AdultAuth)
public final class BirthdayPolicyChangeActivity extends BasePolicyChangeActivity {
    /**
     * Kotlin Lazy runs the initializer on the first getValue call and returns the same view
     * afterwards, so the intent extra is read only once, when the layout is first requested.
     */
    private final Lazy enableLayoutDelegate = LazyKt.lazy(new EnableLayoutInitializer());
    private final Lazy disableLayoutDelegate = LazyKt.lazy(new DisableLayoutInitializer());

    @Override
    public int getEnableLayoutActionbarTitleStringResId() {
        // Both layouts use the same string resource, so the toolbar title stays the same when the
        // screen switches between them.
        return R.string.title_agree_birthday_alarm_and_content_suggest;
    }

    @Override
    public int getDisableLayoutActionbarTitleStringResId() {
        return R.string.title_agree_birthday_alarm_and_content_suggest;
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
        return 10;
    }

    @Override
    public ApiCallback<AgreementModel> getAgreeApiListener() {
        // A new callback object is created on each call.
        return new ApiCallback<AgreementModel>() {
            @Override
            public void onApiSuccess(AgreementModel model) {
                // A null response ends the callback without finishing the screen.
                if (model == null) return;

                // The account flag is written before the event is posted, so the cached account
                // already holds the server's value when listeners receive it.
                int initFlag = AccountPreference.VERSION;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                if (account != null) {
                    account.setBirthAgreed(model.getBirthAgreed());
                }

                EventBus eventBus = EventBus.getDefault();
                ProfileCommonType.Setting birthday = ProfileCommonType.Setting.birthday;
                Intrinsics.checkNotNullParameter(birthday, "type");
                BusEvent event = new SettingChangedEvent();
                event.data = birthday;
                eventBus.post(event);

                // When a redirect intent exists it is started before finish, so the next screen
                // opens as this one closes. When it is null the screen just finishes.
                Intent intent = getRedirectIntent();
                if (intent != null) {
                    startActivity(intent);
                }
                finish();
            }
        };
    }

    @Override
    public ApiCallback<AgreementModel> getDisagreeApiListener() {
        // The listener keeps this activity so it can show its dialog against it.
        return new BirthdayPolicyChangeActivity$disagreeApiListener$1(this);
    }


    @Override
    public retrofit2.Call<AgreementModel> makeAgreementApi(AgreementService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // Boolean.TRUE goes in the second argument slot, the other two slots are null, and 5 is
        // passed last. The location screen instead puts TRUE first and passes 6.
        return AgreementService.postAgreementWithDefaults(service, null, Boolean.TRUE, null, 5);
    }

    @Override
    public retrofit2.Call<AgreementModel> makeDisagreementApi(AgreementService agreementService) {
        Intrinsics.checkNotNullParameter(agreementService, "service");
        String policyType = PolicyType.BIRTHDAY.value();
        // Throws if the BIRTHDAY constant yields null, so no delete request is built without a
        // type.
        Intrinsics.checkNotNull(policyType);
        return agreementService.deleteAgreement(policyType);
    }

    private final class EnableLayoutInitializer extends Lambda<BirthdayPolicyChangeView> implements Function0<BirthdayPolicyChangeView> {
        public EnableLayoutInitializer() {
            super(0);
        }

        @Override
        public final BirthdayPolicyChangeView invoke() {
            BirthdayPolicyChangeActivity activity = BirthdayPolicyChangeActivity.this;
            // The flag defaults to false when the extra is absent and is handed only to the view;
            // unlike the location screen, it is not stored on the activity.
            boolean finishWithResultOkWhenAgreed = activity.getIntent().getBooleanExtra("EXTRA_KEY_FINISH_WITH_RESULT_OK_WHEN_AGREED", false);
            return new BirthdayPolicyChangeView(activity, finishWithResultOkWhenAgreed);
        }
    }

    private final class DisableLayoutInitializer extends Lambda<BirthdayPolicyDisableGuide> implements Function0<BirthdayPolicyDisableGuide> {
        public DisableLayoutInitializer() {
            super(0);
        }

        @Override
        public final BirthdayPolicyDisableGuide invoke() {
            BirthdayPolicyChangeActivity activity = BirthdayPolicyChangeActivity.this;
            Intrinsics.checkNotNullParameter(activity, "context");
            return new BirthdayPolicyDisableGuide(activity);
        }
    }
}
