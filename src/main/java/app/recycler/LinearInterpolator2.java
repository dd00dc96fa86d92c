/*
 * Identity interpolator with a shared instance: each input fraction comes back unchanged, giving
 * linear timing.
 */
package app.recycler;

import android.view.animation.Interpolator;

public final class LinearInterpolator2 implements Interpolator {
    public static final LinearInterpolator2 INSTANCE = new LinearInterpolator2();

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        return input;
    }
}
