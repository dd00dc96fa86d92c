/*
 * Sends the puid and raw_message_type query values of a URI, together with a login-status string,
 * to PushTokenService.checkPushToken asynchronously; the success response is ignored.
 */
package app.di;

import android.content.Intent;
import android.net.Uri;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.PushTokenService;

public final class PushRegistrar {
    public static Uri uri;
    public static Intent intent;

    /**
     * Each constant carries the lowercase string sent as the status parameter, for example
     * TOKEN_EXPIRED sends "token_expired".
     */
    public enum LoginStatus {
        NOT_LOGIN("not_login"),
        OK("ok"),
        TOKEN_EXPIRED("token_expired"),
        RELOGIN("relogin");

        private final String type;

        LoginStatus(String type) {
            this.type = type;
        }

        public String type() {
            return type;
        }
    }

    public static void registerPushToken(Uri uri, LoginStatus status) {
        if (uri != null) {
            try {
                String raw = uri.getQueryParameter("raw_message_type");
                String puid = uri.getQueryParameter("puid");

                // Nothing is sent without a puid; a missing raw_message_type goes out as null.
                if (puid != null) {
                    StoryApi.apiRetrofit.create(PushTokenService.class).checkPushToken(puid, raw, status.type())
                            .enqueue(new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                }
                            });
                }
            } catch (Exception e) {
                // A null status or a failure while building the call is printed here and not
                // rethrown.
                e.printStackTrace();
            }
        }
    }
}
