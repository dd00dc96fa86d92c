/*
 * A two-child RelativeLayout that swaps between a front and a back face with a card-flip animation
 * when clicked. flip turns the visible face from flat to edge-on around the vertical axis; when
 * that half ends, FlipAnimationListener posts a FlipRunnable that hides it, shows the other face
 * and turns that one from edge-on back to flat. frontShown is toggled as soon as the first half
 * starts, and clicks arriving within duration of the previous one are dropped. A FlipListener
 * hears which side is about to appear before each flip.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class FlipAnimatorView extends RelativeLayout implements View.OnClickListener {
    /**
     * Reflects the target side: it changes when a flip starts, not when its animation ends.
     */
    private boolean frontShown = true;
    private long lastClickTime = 0;
    private FlipListener listener;
    /**
     * Milliseconds for each half of the flip, and also the click debounce window.
     */
    private long duration = 200;
    private View frontView = null;
    private View backView = null;

    public FlipAnimatorView(Context context) {
        this(context, null);
    }

    public FlipAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipAnimatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnClickListener(FlipAnimatorView.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();

        if (childCount == 0) {
            return;
        }

        // Only exactly two children are wired up, the first as front and the second as back; any
        // other count leaves both faces null.
        if (childCount == 2) {
            frontView = getChildAt(0);
            backView = getChildAt(1);

            frontShown = true;
            // Padding is cleared and both faces centred so they occupy the same spot and the turn
            // pivots on their shared centre.
            setPadding(0, 0, 0, 0);
            centerView(frontView);
            centerView(backView);

            // The back starts hidden; with both faces made non-clickable, taps on them fall
            // through to this view's own click listener.
            backView.setVisibility(View.GONE);

            //뒷면 클릭 가능하게 해야할 경우 자로 핀수정하시면됩니다
            frontView.setClickable(false);
            backView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();

        // A click within duration of the last one is dropped but still resets the timestamp, so a
        // steady burst keeps being ignored; clicks at 0, 150 and 300 ms with duration 200 give one
        // flip only.
        if ((currentClickTime - lastClickTime) < duration) {
            lastClickTime = currentClickTime;

            return;
        }

        lastClickTime = currentClickTime;

        // The listener is told the side about to appear, read from frontShown before flip toggles
        // it.
        if (listener != null) {
            if (frontShown) {
                listener.onShowBack();

            } else {
                listener.onShowFront();
            }
        }

        flip();
    }

    /**
     * Rotates its view about the vertical axis through a given centre, moving the angle linearly
     * from fromDegrees to toDegrees over interpolated time.
     */
    private final class FlipAnimation extends Animation {
        private final float centerX;
        private final float centerY;
        private final float fromDegrees;
        private final float toDegrees;
        private Camera camera;

        public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // The Camera is created here because the animation framework calls initialize before
            // any applyTransformation.
            this.camera = new Camera();
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // For example, 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
            final float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;
            final Matrix matrix = t.getMatrix();

            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Camera rotates around the origin, so the matrix moves the centre to the origin first
            // and back afterwards, making the turn pivot on the view's centre.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * Second half of a flip, run after the first half ends: it swaps which face is visible and
     * turns the newly shown face in from edge-on to flat.
     */
    public final class FlipRunnable implements Runnable {
        View front;
        View back;
        private boolean wasFrontShown;

        public FlipRunnable(boolean wasFrontShown, View front, View back) {
            this.wasFrontShown = wasFrontShown;
            this.front = front;
            this.back = back;
        }

        @Override
        public final void run() {
            // Both faces are centred in this layout, so the front's size gives the pivot for
            // either face.
            final float centerX = front.getWidth() / 2.0f;
            final float centerY = front.getHeight() / 2.0f;
            FlipAnimation rotation = null;

            if (wasFrontShown) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                back.requestFocus();

                // After the front has turned 0 to 90, the back enters at -90; both angles are
                // edge-on, so the angle keeps increasing in the same direction.
                rotation = new FlipAnimation(-90, 0, centerX, centerY);

            } else {
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();

                rotation = new FlipAnimation(90, 0, centerX, centerY);
            }

            rotation.setDuration(duration);
            rotation.setFillAfter(true);
            // Decelerating here pairs with the accelerating first half in flip.
            rotation.setInterpolator(new DecelerateInterpolator());

            if (wasFrontShown) {
                back.startAnimation(rotation);

            } else {
                front.startAnimation(rotation);
            }
        }
    }


    /**
     * Listens for the end of the first half and then schedules a FlipRunnable with the same side
     * and faces.
     */
    public final class FlipAnimationListener implements Animation.AnimationListener {
        View front;
        View back;
        private boolean wasFrontShown;

        public FlipAnimationListener(boolean wasFrontShown, View front, View back) {
            this.wasFrontShown = wasFrontShown;
            this.front = front;
            this.back = back;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Posting runs the second half on the next animation frame instead of inside the end
            // callback.
            ViewCompat.postOnAnimation(front, new FlipRunnable(wasFrontShown, front, back));
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Starts the first half on the visible face: 0 to 90 degrees from the front, 0 to -90 from the
     * back. It needs both faces from inflation, and the listener captures frontShown before the
     * toggle below.
     */
    public final void flip() {
        float fromDegrees = 0;
        float toDegrees = 90;

        if (frontShown) {
            toDegrees = 90;

        } else {
            toDegrees = -90;
        }

        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;
        final FlipAnimation rotation = new FlipAnimation(fromDegrees, toDegrees, centerX, centerY);
        rotation.setDuration(duration);
        // Fill-after holds the edge-on pose after this half ends so the face does not snap back
        // flat before it is hidden.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        rotation.setAnimationListener(new FlipAnimationListener(frontShown, frontView, backView));

        if (frontShown) {
            frontView.startAnimation(rotation);

        } else {
            backView.startAnimation(rotation);
        }

        // Toggled immediately, so a later flip starts from the new side even while this one is
        // still animating.
        frontShown = !frontShown;
    }

    private static void centerView(View view) {
        // The cast assumes the view's params are RelativeLayout ones, as the children of this
        // layout have.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    public final boolean isFrontShown() {
        return frontShown;
    }

    public final View getFrontView() {
        return frontView;
    }

    public final void setFlipListener(FlipListener listener) {
        this.listener = listener;
    }

    public interface FlipListener {
        void onShowFront();

        void onShowBack();
    }
}
