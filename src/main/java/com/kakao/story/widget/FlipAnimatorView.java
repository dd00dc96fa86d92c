/*
 * Flips between two stacked child views with a rotation animation when the view is clicked.
 * onFinishInflate takes exactly two children as the front and back faces, centers both and hides
 * the back. onClick debounces, tells the listener which way the flip goes, then calls flip. flip
 * rotates the visible face and toggles front at once.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public class FlipAnimatorView extends RelativeLayout implements View.OnClickListener {
    private boolean front = true;
    private long lastClickTime = 0;

    /**
     * Animation length in milliseconds; it is also the minimum gap between accepted clicks.
     */
    long flipDuration = 200L;

    private View frontView = null;
    private View backView = null;
    private FlipListener flipListener;

    public FlipAnimatorView(Context context) {
        this(context, null);
    }

    public FlipAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipAnimatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Any child count other than two leaves both faces null, and flip needs them.
        if (this.getChildCount() == 0 || this.getChildCount() != 2) {
            return;
        }

        this.frontView = this.getChildAt(0);
        this.backView = this.getChildAt(1);
        this.front = true;
        this.setPadding(0, 0, 0, 0);

        centerView(this.frontView);
        centerView(this.backView);

        this.backView.setVisibility(View.GONE);
        this.frontView.setClickable(false);
        this.backView.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        final long currentClickTime = System.currentTimeMillis();
        // Every click resets lastClickTime, accepted or not, so the gap is measured from the
        // latest click. Clicks at 0, 150 and 300 ms flip only at 0, because 300 - 150 is under
        // 200.
        if (currentClickTime - this.lastClickTime < this.flipDuration) {
            this.lastClickTime = currentClickTime;
            return;
        }
        this.lastClickTime = currentClickTime;

        if (this.flipListener != null) {
            if (front) {
                flipListener.onFlipToBack();
            } else {
                flipListener.onFlipToFront();
            }
        }

        flip();
    }

    /**
     * A direct call skips both the debounce and the listener. It rotates the current face by 90
     * degrees, or by -90 while the back is showing.
     */
    public final void flip() {
        if (front) {
            flip(90f);
        } else {
            flip(-90f);
        }
    }

    private void flip(final float angle) {
        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;
        final FlipAnimation rotation = new FlipAnimation(this, 0.0f, angle, centerX, centerY);

        rotation.setDuration(this.flipDuration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(this, this.front, this.frontView, this.backView));

        if (front) {
            frontView.startAnimation(rotation);
        } else {
            backView.startAnimation(rotation);
        }

        // front switches as the animation starts, so isFront reports the target side while the
        // animation runs.
        front = !front;
    }

    private static void centerView(final View view) {
        final RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Both faces share the parent's center, which is also the rotation pivot taken from half
        // the width and height.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp);
    }

    public final boolean isFront() {
        return front;
    }

    public final View getFrontView() {
        return frontView;
    }

    public final void setFlipListener(final FlipListener listener) {
        this.flipListener = listener;
    }
}
