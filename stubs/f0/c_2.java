package f0;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

/**
 * The renamed name of the scene-transition helper of androidx.core.app.ActivityOptionsCompat as the
 * callers use it; it hands on to the framework's ActivityOptions.
 */
public final class c_2 {

    private c_2() {
    }

    /** ActivityOptions.makeSceneTransitionAnimation for one shared view. */
    public static ActivityOptions a(Activity activity, View sharedElement, String sharedElementName) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName);
    }
}
