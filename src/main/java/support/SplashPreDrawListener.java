/*
 * Gates a view's drawing on the helper's callback. Frames are cancelled while isReady returns
 * true. The first pre-draw where it returns false removes this listener and allows the draw.
 */
package support;

import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenHelper splash;
    public final View view;

    public SplashPreDrawListener(SplashScreenHelper splashScreenHelper, View view) {
        this.splash = splashScreenHelper;
        this.view = view;
    }

    public final boolean onPreDraw() {
        if (this.splash.callback.isReady()) {
            return false;
        }
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
