// Stand-in for the account SDK's intent factory, which no registry serves: the intent that starts
// the talk app's sign-in through TalkAuthCodeActivity, which sends the answer to the receiver.
package intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.kakao.sdk.auth.TalkAuthCodeActivity;

public final class IntentFactory {
    /** The action the talk app's sign-in screen answers. */
    public static final String ACTION_TALK_LOGIN = "com.kakao.sdk.intent.action.TALK_LOGIN";

    private IntentFactory() {
    }

    /** The talk app's sign-in intent itself (see ACTION_TALK_LOGIN). */
    public static Intent talkLogin(String clientId, String redirectUri, String keyHash, Bundle extras) {
        Intent intent = new Intent(ACTION_TALK_LOGIN)
                .putExtra("com.kakao.sdk.talk.appKey", clientId)
                .putExtra("com.kakao.sdk.talk.redirectUri", redirectUri)
                .putExtra("com.kakao.sdk.talk.kaHeader", keyHash);
        if (extras != null) {
            intent.putExtra("com.kakao.sdk.talk.extraparams", extras);
        }
        return intent;
    }

    public static Intent talkLoginIntent(Context context, int requestCode, String clientId, String redirectUri,
                                         String keyHash, Bundle extras, ResultReceiver resultReceiver) {
        Intent login = talkLogin(clientId, redirectUri, keyHash, extras).putExtra("com.kakao.sdk.talk.requestCode", requestCode);
        return new Intent(context, TalkAuthCodeActivity.class)
                .putExtra(TalkAuthCodeActivity.KEY_LOGIN_INTENT, login)
                .putExtra(TalkAuthCodeActivity.KEY_RESULT_RECEIVER, resultReceiver)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
