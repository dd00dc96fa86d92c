/*
 * Listener for an app-config call that saves the UUID it was built with once the call succeeds.
 * afterApiResult, which follows success and failure alike, clears the shared uuidUpdating flag.
 * onErrorModel returns true, so an ErrorModel failure never reaches onApiNotSuccess.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.preferences.AppConfigPreference;

public class BaseApi$8 extends ApiListener<AppConfigPreference> {
    public final String valueFromHeader;

    public BaseApi$8(BaseApi api, String str) {
        super();
        this.valueFromHeader = str;
    }

    @Override
    public void afterApiResult(int statusCode, Object response) {
        BaseApi.uuidUpdating = false;
    }

    @Override
    public void onApiSuccess(AppConfigPreference response) {
        saveUuid();
    }

    @Override
    public boolean onErrorModel(int statusCode, ErrorModel errorModel) {
        return true;
    }

    public void saveUuid() {
        AppConfigPreference.obtain().putString("UUID", this.valueFromHeader);

        String value = AppConfigPreference.obtain().toString();
    }
}
