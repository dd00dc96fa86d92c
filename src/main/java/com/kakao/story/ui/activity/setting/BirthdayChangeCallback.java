/*
 * Callback for a birthday update: on success it marks the settings activity's result as RESULT_OK,
 * and when the call ends it hides that activity's waiting dialog.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;

import com.kakao.story.data.api.ApiCallback;

final class BirthdayChangeCallback extends ApiCallback {
    final MyProfileSettingActivity activity;

    BirthdayChangeCallback(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object s) {
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    protected final void onFinish(int code) {
        activity.profileView.hideWaitingDialog();
    }
}
