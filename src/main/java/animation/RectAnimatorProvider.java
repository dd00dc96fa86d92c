/*
 * Supplies a ValueAnimator that runs between two Rect values.
 */
package animation;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public interface RectAnimatorProvider {
    ValueAnimator createAnimator(Rect from, Rect to);
}
