/*
 * A POST request that uploads a crash log to the crash-log host along with device, app and account
 * details. Every parameter is collected in the constructor, and parseResponse returns the body
 * unchanged.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.config.YouTubeConstants;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.store.DataManager;
import com.kakao.story.push.PushManager;
import com.kakao.story.util.UrlUtil;

public class PostCrashLog extends PostApi {
    public PostCrashLog(String crashLog){
        super();
        Hardware hardware = Hardware.getInstance();
        DataManager dataManager = DataManager.getInstance();
        // The account may be null, and in that case each account field falls back to an empty
        // string.
        AccountModel account = dataManager.getAccountModel();

        this.addParam(ApiJsonKeys.DEVICE_UUID, hardware.getDeviceUUID());
        this.addParam(ApiJsonKeys.MODEL_NAME, hardware.getModelName());
        this.addParam(ApiJsonKeys.OS_VERSION, hardware.getOSVersion());
        this.addParam(ApiJsonKeys.APP_VERSION, GlobalApplication.getInstance().getAppVersion());
        this.addParam(ApiJsonKeys.LANGUAGE, hardware.getLanguage());
        this.addParam(ApiJsonKeys.DISPLAY_NAME, account != null ? account.getDisplayName() : "");
        this.addParam(ApiJsonKeys.CRASH_LOG, crashLog);
        this.addParam(ApiJsonKeys.LOG_SOURCE, ApiJsonKeys.LOG_SOURCE_VALUE);
        this.addParam(ApiJsonKeys.LOG_CATEGORY, ApiJsonKeys.LOG_CATEGORY_VALUE);
        this.addParam(ApiJsonKeys.EMAIL, account != null ? account.getEmail() : "");
        // With an account, the user id is added as its int value; without one, it is added as an
        // empty string.
        this.addParam(ApiJsonKeys.USER_ID, account != null ? account.getId() : "");

        // Push tokens are sent as gcm;<id>; when a registration id exists, and as an empty string
        // otherwise. For example, id abc gives gcm;abc;.
        StringBuilder builder = new StringBuilder();

        String registrationId = PushManager.getInstance().getRegistrationId();
        if (!TextUtils.isEmpty(registrationId)) {
            builder.append("gcm;");
            builder.append(registrationId);
            builder.append(";");
        }

        this.addParam(ApiJsonKeys.PUSH_TOKENS, builder.toString());
    }

    @Override
    protected final String getPath() {
        return "story_logs";
    }

    @Override
    protected final String getUrl() {
        // Builds the address on the crash-log host with true as the last argument, whereas
        // GetScrapApi passes false.
        return UrlUtil.buildUrl(YouTubeConstants.CRASH_LOG_HOST, getPath(), true);
    }

    @Override
    protected final Object parseResponse(String body) {
        return body;
    }

}
