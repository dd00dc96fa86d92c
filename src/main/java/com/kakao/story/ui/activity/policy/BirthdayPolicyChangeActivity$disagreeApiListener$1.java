/*
 * Handles a successful birthday disagreement request. It posts a SettingChangedEvent for the
 * birthday setting on the default EventBus, copies the returned birth-agreement flag into the
 * cached account, and then shows a message dialog whose action is built from the activity.
 */
package com.kakao.story.ui.activity.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import app.prefs.AccountPreference;
import app.tasks.ActionRunnable;

import event.SettingChangedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BirthdayPolicyChangeActivity$disagreeApiListener$1 extends ApiCallback<AgreementModel> {
    final BirthdayPolicyChangeActivity activity;

    @Override
    public void onApiSuccess(AgreementModel model) {
        // A null model skips everything: no event is posted, no dialog appears, and the account
        // keeps its previous flag.
        if (model == null) return;
        EventBus eventBus = EventBus.getDefault();
        ProfileCommonType.Setting birthday = ProfileCommonType.Setting.birthday;
        Intrinsics.checkNotNullParameter(birthday, "type");
        BusEvent event = new SettingChangedEvent();
        event.data = birthday;
        eventBus.post(event);
        int initFlag = AccountPreference.VERSION;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        // The account is updated only when one is cached; the dialog still appears when there is
        // none.
        if (account != null) {
            account.setBirthAgreed(model.getBirthAgreed());
        }
        DialogHelper.showMessageWithAction(activity, R.string.text_for_toast_when_disabled_birthday_agreement, new ActionRunnable(17, activity));
    }

    public BirthdayPolicyChangeActivity$disagreeApiListener$1(BirthdayPolicyChangeActivity activity) {
        super();
        this.activity = activity;
    }

    // Callback target that closes the activity.
    public static void finishActivity(BirthdayPolicyChangeActivity activity) {
        // Throws if handed null before finish is called.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

}
