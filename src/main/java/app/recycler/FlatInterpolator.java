/*
 * Interpolator that returns its input, apart from float rounding when 1 is subtracted and added
 * back, so progress maps linearly.
 */
package app.recycler;

import android.view.animation.Interpolator;

public final class FlatInterpolator implements Interpolator {
    public static final FlatInterpolator INSTANCE = new FlatInterpolator();

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        return input - 1.0f + 1.0f;
    }
}
