/*
 * Collects, once at construction, the values later code needs from the running app: the
 * application instance, the account type and token, the app key and version from the SDK context
 * info, and a logger for emoticon auth events. All fields are final, so later changes to the
 * account or config do not reach an existing holder.
 */
package com.kakao.story.android.application;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import kakao.account.Account;

import kakao.config.SdkConfig;

import kotlin.jvm.internal.Intrinsics;

import auth.AuthType;

public final class AppInfoHolder {
    public final GlobalApplication application;
    public final AuthType accountManager;
    public final String deviceId;
    public final String appKey;
    public final String appVersion;
    public final EmoticonAuthLogger authLogger;

    /**
     * KakaoSdk.applicationContextInfo must be set before this runs. If it is null,
     * Intrinsics.throwUninitializedPropertyAccessException throws UninitializedPropertyAccessException.
     */
    public AppInfoHolder(Account account) {
        String str = GlobalApplication.tagPrefix;
        this.application = GlobalApplication.Companion.getInstance();
        this.accountManager = account.getAccountType();
        // deviceId is filled from the account's access token, not from any device property.
        this.deviceId = account.getAccessToken();
        ApplicationContextInfo applicationContextInfo = SdkConfig.contextInfo;
        if (applicationContextInfo != null) {
            this.appKey = applicationContextInfo.b();
            // SdkConfig.contextInfo is read again rather than reused, and this second read has its
            // own null check and throw.
            ApplicationContextInfo applicationContextInfo2 = SdkConfig.contextInfo;
            if (applicationContextInfo2 != null) {
                this.appVersion = applicationContextInfo2.a();
                this.authLogger = new EmoticonAuthLogger();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
            // throwUninitializedPropertyAccessException always throws, so this line is never
            // reached. It tells the compiler the path ends, which Java needs because the final
            // fields are not assigned on this path.
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
        throw null;
    }
}
