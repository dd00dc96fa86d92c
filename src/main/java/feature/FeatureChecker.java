package feature;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Whether login through KakaoTalk is offered: it is when the KakaoTalk app is installed.
 */
public final class FeatureChecker {
    public static final Lazy<FeatureChecker> instance = LazyKt.lazy(FeatureChecker::new);

    private static final String TALK_PACKAGE = "com.kakao.talk";

    public boolean isEnabled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
