/*
 * Maps animation progress to itself, giving linear timing.
 */
package emoticon.tab;

import android.view.animation.Interpolator;

public final class IdentityInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
