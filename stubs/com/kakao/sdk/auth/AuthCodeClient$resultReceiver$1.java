// Stand-in for the account SDK's result receiver of its auth-code client (com.kakao.sdk.auth),
// which no registry serves: receives what TalkAuthCodeActivity sends back and hands the callback
// the authorization code, or the failure.
package com.kakao.sdk.auth;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.AuthErrorResponse;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthCodeClient$resultReceiver$1 extends ResultReceiver {
    /** Gets (code, null) on success and (null, error) on failure. */
    public Function2<? super String, ? super Throwable, Unit> c;

    public AuthCodeClient$resultReceiver$1() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Function2<? super String, ? super Throwable, Unit> callback = c;
        if (callback == null) {
            return;
        }
        if (resultCode == -1) {
            Uri url = resultData == null ? null : (Uri) resultData.getParcelable(TalkAuthCodeActivity.KEY_URL);
            String code = url == null ? null : url.getQueryParameter("code");
            if (code != null) {
                callback.invoke(code, null);
                return;
            }
            String error = url == null ? null : url.getQueryParameter("error");
            if (error == null) {
                callback.invoke(null, new ClientError(ClientErrorCause.Unknown, "No code or error in the redirect url."));
                return;
            }
            AuthErrorCause cause = AuthErrorCause.Unknown;
            for (AuthErrorCause each : AuthErrorCause.values()) {
                try {
                    com.google.gson.annotations.SerializedName name = AuthErrorCause.class.getField(each.name()).getAnnotation(com.google.gson.annotations.SerializedName.class);
                    if (name != null && name.value().equals(error)) {
                        cause = each;
                    }
                } catch (NoSuchFieldException e) {
                    // every constant is a field
                }
            }
            String description = url.getQueryParameter("error_description");
            callback.invoke(null, new AuthError(302, cause, new AuthErrorResponse(error, description == null ? "no error description" : description)));
        } else if (resultCode == 0) {
            Throwable error = resultData == null ? null : (Throwable) resultData.getSerializable(TalkAuthCodeActivity.KEY_EXCEPTION);
            callback.invoke(null, error != null ? error : new ClientError(ClientErrorCause.Unknown));
        } else {
            throw new IllegalArgumentException("Unknown result code " + resultCode);
        }
    }
}
