/*
 * Returns its input unchanged up to float rounding, since subtracting and adding 1 cancel.
 */
package emoticon.tab;

import android.view.animation.Interpolator;

public final class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(final float t) {
        float tFloat = t - 1.0f;
        return tFloat + 1.0f;
    }
}
