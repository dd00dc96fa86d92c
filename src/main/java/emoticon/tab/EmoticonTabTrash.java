/*
 * Shows a trash drop target over the emoticon tab container while a tab is dragged, and dims the
 * content behind it. show inflates the target when none exists, inserts it into the container and
 * runs a grow animation. setHovered fades the target's background between two colors as a dragged
 * item enters or leaves it. hide removes the target and drops the inflated layout, so the next
 * show inflates afresh. Hover changes take effect only after the grow animation has ended, which
 * the shown flag records.
 */
package emoticon.tab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.kakao.emoticon.ui.EmoticonSectionView;
import com.kakao.story.R;

import app.emoticon.util.Analytics;

public final class EmoticonTabTrash implements TrashController {

    /**
     * Grows trashView from its start size to its default size; rebuilt with each fresh inflation
     * in show.
     */
    public AnimatorSet showAnimator;
    /**
     * Hover color fades, built on first use and kept across show/hide cycles; their listeners read
     * the trashView field on each frame, so they follow a re-inflated view.
     */
    public AnimatorSet hoverInAnimator;
    public AnimatorSet hoverOutAnimator;

    /**
     * visible is true between show and hide, shown turns true only once the grow animation
     * completes, and hovered is the last hover state applied.
     */
    public boolean visible;
    public boolean hovered;
    public boolean shown;

    public final ViewGroup container;
    public final Context context;

    public View contentDim;
    public View trashLayout;
    public View trashView;

    public EmoticonTabTrash(Context context, EmoticonSectionView container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void hide() {
        // Clearing visible makes setHovered do nothing until the next show.
        visible = false;

        if (contentDim != null) {
            contentDim.setVisibility(View.GONE);
        }

        if (trashLayout != null) {
            if (trashLayout.getParent() != null) {
                ViewGroup parent = (ViewGroup) trashLayout.getParent();
                parent.removeView(trashLayout);
            }
        }

        // Dropping the reference makes the next show inflate a new layout and a new showAnimator.
        trashLayout = null;
    }

    @Override
    public void setHovered(final boolean hovered) {
        // Ignored while hidden, and while the grow animation is still running or after it was
        // cancelled, since shown is false then.
        if (!visible || !shown) return;

        // Only a change of state animates; repeated calls with the same value do nothing.
        if (hovered && !this.hovered) {
            this.hovered = true;

            // A reused fade is cancelled first so that start replays it from its first color.
            if (hoverInAnimator != null) {
                hoverInAnimator.cancel();
            } else {
                // 100 ms linear ARGB blend from the normal to the pressed color, set as
                // trashView's background on each frame.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(context, R.color.emoticon_tab_trash_n), ContextCompat.getColor(context, R.color.emoticon_tab_trash_p));
                animator.setDuration(100);
                animator.addUpdateListener(animation -> trashView.setBackgroundColor((int) animation.getAnimatedValue()));
                hoverInAnimator = new AnimatorSet();
                hoverInAnimator.playTogether(animator);
                hoverInAnimator.setInterpolator(new LinearInterpolator());
            }

            hoverInAnimator.start();
        } else if (!hovered && this.hovered) {
            this.hovered = false;

            if (hoverOutAnimator != null) {
                hoverOutAnimator.cancel();
            } else {
                // The reverse blend, from the pressed color back to the normal one.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(context, R.color.emoticon_tab_trash_p), ContextCompat.getColor(context, R.color.emoticon_tab_trash_n));
                animator.setDuration(100);
                animator.addUpdateListener(animation -> trashView.setBackgroundColor((int) animation.getAnimatedValue()));
                hoverOutAnimator = new AnimatorSet();
                hoverOutAnimator.playTogether(animator);
                hoverOutAnimator.setInterpolator(new LinearInterpolator());
            }

            hoverOutAnimator.start();
        }
    }

    @Override
    public boolean show() {
        visible = true;
        hovered = false;

        // trashView must be found here, before any animator listener that reads it can run.
        if (trashLayout == null) {
            trashLayout = LayoutInflater.from(context).inflate(R.layout.layout_tab_menu, null);
            trashView = trashLayout.findViewById(R.id.rl_emoticon_tab_trash);

            // Animates trashView's width and height together from emoticon_tab_trash_start to
            // emoticon_tab_trash_default pixels over 200 ms; the overshoot interpolator lets the
            // size pass the target briefly before settling.
            ValueAnimator animator = ValueAnimator.ofInt((int) context.getResources().getDimension(R.dimen.emoticon_tab_trash_start), (int) context.getResources().getDimension(R.dimen.emoticon_tab_trash_default)).setDuration(200);
            animator.addUpdateListener(animation -> {
                int size = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = trashView.getLayoutParams();
                params.width = size;
                params.height = size;
                trashView.setLayoutParams(params);
            });

            showAnimator = new AnimatorSet();
            showAnimator.playTogether(animator);
            showAnimator.setInterpolator(new OvershootInterpolator());
            // shown gates setHovered: it becomes true only when the grow finishes, never on
            // cancel.
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { shown = false; }
                @Override
                public void onAnimationEnd(Animator animation) { shown = true; }
                @Override
                public void onAnimationCancel(Animator animation) { shown = false; }
                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
        }

        // Cancelling a running grow lets the start below replay it from the start size.
        if (showAnimator != null) showAnimator.cancel();

        // A square of emoticon_tab_trash_area pixels, centred horizontally; the top margin centres
        // a default-size button vertically, e.g. a 600 px container and a 120 px button give 240.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.emoticon_tab_trash_area), (int) context.getResources().getDimension(R.dimen.emoticon_tab_trash_area));
        lp.topMargin = (container.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.emoticon_tab_trash_default)) / 2;
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        try {
            // Detached first, because addView throws for a view that already has a parent.
            if (trashLayout.getParent() != null) {
                ViewGroup parent = (ViewGroup) trashLayout.getParent();
                parent.removeView(trashLayout);
            }

            // Inserted at child index 3; any exception here makes show return false, and the drag
            // callback then restores the item and skips hover tracking.
            container.addView(trashLayout, 3, lp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        showAnimator.start();
        // The dim view is looked up on each show and kept so that hide can set it GONE.
        contentDim = container.findViewById(R.id.v_content_dim);
        contentDim.setVisibility(View.VISIBLE);

        Analytics.logEvent("A001", "12", null);
        return true;
    }
}
