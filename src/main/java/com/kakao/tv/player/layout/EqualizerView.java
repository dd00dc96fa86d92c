/*
 * Draws three tinted bars from an inflated layout and animates their vertical scale so they look
 * like a playing equalizer. initView colours the bars and registers layout listeners that anchor
 * each bar's pivot at its bottom once its height is known, so the bars grow upward. start() builds
 * the looping AnimatorSet on its first call and afterwards only restarts or resumes it. Window
 * attach and detach restart and cancel the set, and the playing flag decides whether a restart
 * happens.
 */
package com.kakao.tv.player.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.kakao.tv.player.R;

@SuppressLint("NewApi")
public class EqualizerView extends LinearLayout {

    /**
     * Created lazily by start() and null until then, which the attach and detach hooks check for.
     */
    AnimatorSet animatorSet;
    View musicBar1;
    View musicBar2;
    View musicBar3;

    /**
     * Set by start() and read by onAttachedToWindow to decide whether animation resumes after the
     * view rejoins a window.
     */
    Boolean playing = false;

    int barColor;
    int animationDuration;

    public EqualizerView(Context context) {
        super(context);
        initView();
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Semi-transparent white: alpha 0x80 over full RGB.
        barColor = Color.parseColor("#80FFFFFF");
        animationDuration = 3 * 1000;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_equalizer, this, true);

        musicBar1 = findViewById(R.id.music_bar1);
        musicBar2 = findViewById(R.id.music_bar2);
        musicBar3 = findViewById(R.id.music_bar3);

        musicBar1.setBackgroundColor(barColor);
        musicBar2.setBackgroundColor(barColor);
        musicBar3.setBackgroundColor(barColor);

        // Scale each bar from its bottom edge once its height is known
        musicBar1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Layout passes can run before the bar has a size, and a pivot of 0 would scale
                // from the top edge, so the listener stays registered until a nonzero height
                // arrives.
                if (musicBar1.getHeight() > 0) {
                    musicBar1.setPivotY(musicBar1.getHeight());
                    // removeOnGlobalLayoutListener exists only from API 16, so on older devices
                    // the listener stays and resets the same pivot on every layout pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        musicBar2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (musicBar2.getHeight() > 0) {
                    musicBar2.setPivotY(musicBar2.getHeight());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        musicBar3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (musicBar3.getHeight() > 0) {
                    musicBar3.setPivotY(musicBar3.getHeight());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        musicBar3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    public final void start() {
        playing = true;

        if (animatorSet == null) {
            // Each bar has its own 26 keyframes spread evenly over the duration, so with 3000 ms
            // each step lasts 3000 / 25 = 120 ms, and a repeat count of -1 loops forever.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(musicBar1, "scaleY", new float[]{0.2f, 0.8f, 0.1f, 0.1f, 0.3f, 0.1f, 0.2f, 0.8f, 0.7f, 0.2f, 0.4f, 0.9f, 0.7f, 0.6f, 0.1f, 0.3f, 0.1f, 0.4f, 0.1f, 0.8f, 0.7f, 0.9f, 0.5f, 0.6f, 0.3f, 0.1f});
            animator1.setRepeatCount(-1);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(musicBar2, "scaleY", new float[]{0.2f, 0.5f, 1.0f, 0.5f, 0.3f, 0.1f, 0.2f, 0.3f, 0.5f, 0.1f, 0.6f, 0.5f, 0.3f, 0.7f, 0.8f, 0.9f, 0.3f, 0.1f, 0.5f, 0.3f, 0.6f, 1.0f, 0.6f, 0.7f, 0.4f, 0.1f});
            animator2.setRepeatCount(-1);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(musicBar3, "scaleY", new float[]{0.6f, 0.5f, 1.0f, 0.6f, 0.5f, 1.0f, 0.6f, 0.5f, 1.0f, 0.5f, 0.6f, 0.7f, 0.2f, 0.3f, 0.1f, 0.5f, 0.4f, 0.6f, 0.7f, 0.1f, 0.4f, 0.3f, 0.1f, 0.4f, 0.3f, 0.7f});
            animator3.setRepeatCount(-1);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator2, animator3, animator1);
            // AnimatorSet.setDuration overrides each child's duration, so all three bars share one
            // 3 s cycle.
            animatorSet.setDuration(animationDuration);
            // Linear interpolation keeps the keyframe steps evenly timed instead of easing them.
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        } else {
            // Animator pause, resume and isPaused arrive in API 19, so older devices can only
            // restart a set that is not running.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!animatorSet.isStarted()) {
                    animatorSet.start();
                }
            } else {
                if (animatorSet.isPaused()) {
                    animatorSet.resume();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the set, which leaves it not started, so a view that was
        // playing restarts here when it is reattached.
        if (playing && animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            // Cancelling stops the infinitely repeating animators, which would otherwise keep
            // running after the view leaves the window.
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
