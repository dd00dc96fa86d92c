/*
 * Handles the server reply to the visit counter highlight toggle, which the screen has already
 * applied to the cached account. On success it posts a ProfileChangedEvent so subscribed screens
 * refresh. On any other result it reverts the cached flag and redraws the screen.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.AccountModel;

import app.api2.ApiCallback;

import event.ProfileChangedEvent;

import de.greenrobot.event.EventBus;

import app.prefs.AccountPreference;

public final class VisitCounterSettingActivity$highlightVisitCount$1 extends ApiCallback<Void> {
    final boolean $willOn;
    final VisitCounterSettingActivity this$0;

    public VisitCounterSettingActivity$highlightVisitCount$1(boolean willOn, VisitCounterSettingActivity activity) {
        this.$willOn = willOn;
        this.this$0 = activity;
    }

    @Override
    public void onApiSuccess(Void result) {
        EventBus.getDefault().post(new ProfileChangedEvent());
    }

    @Override
    public void onApiNotSuccess(int code, Object errorResult) {
        super.onApiNotSuccess(code, errorResult);
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null) {
            // The revert uses the negation of the requested value, since the flag was set to
            // exactly that value just before the request.
            account.setShowHighlightVisitCounter(!this.$willOn);
        }
        this.this$0.updateAll();
    }
}
