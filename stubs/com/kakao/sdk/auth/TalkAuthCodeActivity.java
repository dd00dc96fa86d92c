// Stand-in for the account SDK's TalkAuthCodeActivity (com.kakao.sdk.auth), which no registry
// serves: starts the talk app's sign-in for a result and sends the redirect url, or the failure,
// back through the caller's ResultReceiver. No sign-in happens here: it only relays.
package com.kakao.sdk.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.kakao.sdk.SDKProtocol;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.AuthErrorResponse;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

public class TalkAuthCodeActivity extends Activity {
    /** Extras of the intent that starts this activity. */
    public static final String KEY_RESULT_RECEIVER = "key.result.receiver";
    public static final String KEY_LOGIN_INTENT = "key.login.intent";
    /** Keys of the bundle sent back. */
    public static final String KEY_URL = "key.url";
    public static final String KEY_EXCEPTION = "key.exception";
    /** The request code of the talk app's sign-in. */
    public static final int i = 10012;

    /** Where the result goes. */
    public ResultReceiver e;
    /** Names of the error extras in the talk app's answer. */
    public final String g = SDKProtocol.EXTRA_ERROR_TYPE;
    public final String h = SDKProtocol.EXTRA_ERROR_DESCRIPTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        e = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
        if (savedInstanceState != null) {
            return;
        }
        Intent loginIntent = intent.getParcelableExtra(KEY_LOGIN_INTENT);
        if (loginIntent == null) {
            R2(new ClientError(ClientErrorCause.IllegalState, "No login intent."));
            return;
        }
        try {
            startActivityForResult(loginIntent, i);
        } catch (ActivityNotFoundException ex) {
            R2(new ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != i) {
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != RESULT_OK || extras == null) {
            R2(resultCode == RESULT_OK ? new ClientError(ClientErrorCause.Unknown, "No result from KakaoTalk.") : new ClientError(ClientErrorCause.Cancelled));
            return;
        }
        String error = extras.getString(g);
        if ("access_denied".equals(error)) {
            R2(new ClientError(ClientErrorCause.Cancelled));
        } else if (error != null) {
            String description = extras.getString(h);
            AuthErrorCause cause = AuthErrorCause.Unknown;
            if ("invalid_grant".equals(error)) {
                cause = AuthErrorCause.InvalidGrant;
            }
            R2(new AuthError(302, cause, new AuthErrorResponse(error, description == null ? "no error description" : description)));
        } else {
            Bundle result = new Bundle();
            result.putParcelable(KEY_URL, Uri.parse(extras.getString(SDKProtocol.EXTRA_REDIRECT_URL)));
            if (e != null) {
                e.send(RESULT_OK, result);
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /** Sends the failure back and closes. */
    public final void R2(Throwable error) {
        Bundle result = new Bundle();
        result.putSerializable(KEY_EXCEPTION, error);
        if (e != null) {
            e.send(RESULT_CANCELED, result);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
