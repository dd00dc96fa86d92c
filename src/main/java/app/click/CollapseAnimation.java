/*
 * Shrinks a view's layout height linearly from a starting value towards zero over the course of
 * the animation, then hides the view.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

public final class CollapseAnimation extends Animation {
    @Nullable public final View view;
    public final int targetHeight;

    /**
     * 애니메이션을 통해서 높이를 0으로 만들어서 사라지도록 한다.
     * @param targetHeight 현재 view의 height
     * @param view resize 할 view
     */
    public CollapseAnimation(int targetHeight, @Nullable View view) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view is hidden rather than set to height 0; a null view makes
        // every frame a no-op.
        if (interpolatedTime == 1) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.LayoutParams lp = null;
            if (view != null) {
                lp = view.getLayoutParams();
            }
            if (lp != null) {
                // Height falls in proportion to progress: with targetHeight 200 and
                // interpolatedTime 0.25, the height becomes 200 - 50 = 150.
                lp.height = targetHeight - (int) (targetHeight * interpolatedTime);
            }
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
