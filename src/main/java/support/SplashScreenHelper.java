/*
 * Applies splash-screen theme attributes to an activity and lets callers hold back its first draw.
 * applyTheme resolves the splash attributes from the activity theme. It then switches the activity
 * to the theme named by postSplashScreenTheme when that resolves to a resource. setCallback stores
 * the callback and installs a pre-draw listener on the content view that consults it on every
 * frame.
 */
package support;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.R;

public class SplashScreenHelper {
    public final Activity activity;
    public SplashReadiness callback;

    public SplashScreenHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // The default returns false, so nothing is held back until setCallback supplies another
        // callback.
        this.callback = () -> false;
    }

    public void applyTheme() {
        TypedValue splashScreenBackground = new TypedValue();
        Activity activity = this.activity;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, splashScreenBackground, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, splashScreenBackground, true)) {
            theme.getDrawable(splashScreenBackground.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, splashScreenBackground, true);
        applyPostSplashTheme(theme, splashScreenBackground);
    }

    public void setCallback(SplashReadiness callback) {
        this.callback = callback;
        View findViewById = this.activity.findViewById(android.R.id.content);
        // Each call adds another listener, and each listener removes only itself once drawing is
        // allowed.
        findViewById.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(this, findViewById));
    }

    public final void applyPostSplashTheme(Resources.Theme theme, TypedValue typedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            // A zero id names no resource, so the activity keeps its current theme.
            if (resourceId != 0) {
                this.activity.setTheme(resourceId);
            }
        }
    }
}
