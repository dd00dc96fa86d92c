/*
 * Shows one child at a time, chosen by view id, by parking every other child one own height below
 * its place with translationY. After the first layout pass, a one-shot listener picks the first
 * child when no id was chosen and hides the rest. selectChild later swaps the shown child, either
 * at once or with 200 ms slides. selectedId is shared state: selectChild writes it even when it
 * returns early on a zero height, so the first layout pass still honours that choice.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.kakao.story.util.HideAnimatorListener;
import com.kakao.story.util.ShowAnimatorListener;

public class SingleContentViewLayout extends FrameLayout {

    /**
     * 0 means no choice yet; the first layout pass replaces it with the first child's id.
     */
    public int selectedId = 0;

    public SingleContentViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SingleContentViewLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Slides the child with the given id into view and moves the other children below the layout.
     */
    public final void selectChild(int childId, boolean isAnimate) {
        int childCount = getChildCount();
        selectedId = childId;
        // Before layout the children have no height to slide by, so only the choice is stored.
        if (getHeight() == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getId() == childId) {
                if (isAnimate) {
                    childAt.animate().cancel();
                    // Starts the selected child one full height down, so the slide always begins
                    // from the hidden spot even if an animation was in progress.
                    childAt.setTranslationY(childAt.getHeight());
                    childAt.animate().translationY(0.0f).setListener(new ShowAnimatorListener()).setDuration(200L).start();
                } else {
                    childAt.setTranslationY(0.0f);
                }
            } else if (childAt.getTranslationY() != childAt.getHeight()) {
                if (isAnimate) {
                    childAt.animate().cancel();
                    // Resets to 0 first, so a hide always starts from fully shown, even after a
                    // cancelled slide.
                    childAt.setTranslationY(0.0f);
                    childAt.animate().translationY(childAt.getHeight()).setListener(new HideAnimatorListener()).setDuration(200L).start();
                } else {
                    childAt.setTranslationY(childAt.getHeight());
                }
            }
        }
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                // Removed first so the body runs once, after the first layout, when child heights
                // are known.
                SingleContentViewLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int childCount = SingleContentViewLayout.this.getChildCount();
                if (childCount > 0 && SingleContentViewLayout.this.selectedId == 0) {
                    SingleContentViewLayout.this.selectedId = SingleContentViewLayout.this.getChildAt(0).getId();
                }
                for (int i = 0; i < childCount; i++) {
                    View childAt = SingleContentViewLayout.this.getChildAt(i);
                    if (childAt.getId() != SingleContentViewLayout.this.selectedId) {
                        childAt.setTranslationY(childAt.getHeight());
                    }
                }
            }
        });
    }
}
