package talk;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.util.IntentUtils;

/**
 * Confirm action of the "messenger not installed" dialog: opens the messenger's store page.
 */
public final class KakaoTalkInstallListener implements Runnable {
    public final Activity activity;

    public KakaoTalkInstallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = IntentUtils.marketIntent(activity, "com.kakao.talk", null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
