/*
 * Supplies a ValueAnimator that runs from one int value to another.
 */
package animation;

import android.animation.ValueAnimator;

public interface IntAnimatorProvider {
    ValueAnimator createAnimator(int from, int to);
}
