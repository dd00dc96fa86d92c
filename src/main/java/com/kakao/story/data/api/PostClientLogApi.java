/*
 * Posts a client log event to the log host, with getUrl building the full https address from
 * ServerUrls.CLIENT_LOG_HOST and the 2.0/story path. The constructor collects everything up front:
 * the action, each value, the signed-in user's id, and device and app details read from Hardware
 * and GlobalApplication. The reply is parsed into a JSONObject, which throws JSONException if the
 * body is not a JSON object.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Hardware;
import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.server.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PostClientLogApi extends PostApi {
    @Override
    public final Object parseResponse(String str) throws JSONException {
        return new JSONObject(str);
    }

    @Override
    protected final String getPath() {
        return "2.0/story";
    }

    @Override
    protected final String getUrl() {
        return String.format("https://%s/%s", ServerUrls.CLIENT_LOG_HOST, "2.0/story");
    }

    public PostClientLogApi(String action, String[] values) {
        int i;
        Hardware hardware = Hardware.getInstance();
        addParam(IntentExtras.LOG_ACTION, action);
        // Every value goes under the same LOG_VALUE key, in array order.
        for (String value : values) {
            addParam(IntentExtras.LOG_VALUE, value);
        }
        AccountModel accountModel = AccessTokenManager.Companion.getInstance().getAccount();
        String userIdKey = IntentExtras.USER_ID;
        // With no signed-in account, the user id is sent as 0.
        if (accountModel != null) {
            i = accountModel.getId();
        } else {
            i = 0;
        }
        addParam(userIdKey, Integer.valueOf(i));
        addParam(IntentExtras.PLATFORM, IntentExtras.PLATFORM_NAME);
        addParam(IntentExtras.OS_VERSION, Integer.valueOf(hardware.getOSVersion()));
        addParam(IntentExtras.MODEL_NAME, hardware.getModelName());
        // TextUtils.isEmpty treats null as empty, so an absent resolution or country is left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(hardware.getDisplayResolution())) {
            addParam(IntentExtras.DISPLAY_RESOLUTION, hardware.getDisplayResolution());
        }
        addParam(IntentExtras.SERVICE, IntentExtras.SERVICE_NAME);
        addParam(IntentExtras.APP_VERSION, GlobalApplication.getInstance().getAppVersion());
        if (!TextUtils.isEmpty(hardware.getUSIMCountryISO())) {
            addParam("country", hardware.getUSIMCountryISO());
        }
        addParam("locale", hardware.getLanguage());
    }
}
