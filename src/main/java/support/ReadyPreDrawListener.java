/*
 * Holds back drawing through the owner's callback. Every pre-draw where isReady returns true
 * cancels the frame. The first pre-draw where it returns false unregisters this listener and lets
 * that frame draw.
 */
package support;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenHelperApi31 owner;
    public final View view;

    public ReadyPreDrawListener(SplashScreenHelperApi31 splashScreenDelegate, View view) {
        this.owner = splashScreenDelegate;
        this.view = view;
    }

    public final boolean onPreDraw() {
        if (this.owner.callback.isReady()) {
            return false;
        }
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
