package support;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * From API 31 the system draws the splash screen itself, so only the post-splash theme is applied,
 * and the readiness callback holds the first frame through a ReadyPreDrawListener.
 */
public class SplashScreenHelperApi31 extends SplashScreenHelper {
    public ReadyPreDrawListener preDrawListener;

    public SplashScreenHelperApi31(Activity activity) {
        super(activity);
    }

    @Override
    public void applyTheme() {
        Resources.Theme theme = this.activity.getTheme();
        applyPostSplashTheme(theme, new TypedValue());
    }

    /**
     * Replaces the listener of an earlier call, so only the latest callback holds the frame.
     */
    @Override
    public void setCallback(SplashReadiness callback) {
        this.callback = callback;
        View contentView = this.activity.findViewById(android.R.id.content);
        if (this.preDrawListener != null) {
            contentView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }
        this.preDrawListener = new ReadyPreDrawListener(this, contentView);
        contentView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }
}
