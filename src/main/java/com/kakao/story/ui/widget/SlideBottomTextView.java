/*
 * Hides and shows a text bar by sliding it down by the hashtag height and back, driven by list
 * scroll callbacks. onScroll compares the first visible item and its top offset with the values
 * from the previous call. A changed first item always moves the bar; a change within the same item
 * moves it only outside a fling and only when the offset changed by at least 30 px. The visible
 * flag guards both directions, so one animation starts per change of state.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.TextView;

import com.kakao.story.R;

public class SlideBottomTextView extends TextView implements AbsListView.OnScrollListener {
    public static final int DEFAULT_VALUE = 0;
    public int lastFirstVisibleItem;
    public int lastScrollTop;
    public final float mHashtagHeight;
    public int mScrollState;
    public boolean visible;

    public interface LayoutListener {
    }

    public SlideBottomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.visible = true;
        this.mScrollState = 0;
        setOnClickListener(new SlideBottomTextClickListener(this));
        this.mHashtagHeight = (float) getContext().getResources().getDimensionPixelSize(R.dimen.writing_with_hashtag_height);
    }

    public SlideBottomTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.visible = true;
        this.mScrollState = 0;
        setOnClickListener(new SlideBottomTextClickListener(this));
        this.mHashtagHeight = (float) getContext().getResources().getDimensionPixelSize(R.dimen.writing_with_hashtag_height);
    }

    public final void slideOut(int distance) {
        // Distances under 30 px are ignored, and so is a second call while the bar is already
        // hidden.
        if (distance < 30 || distance > 1073741823 || !this.visible) {
            return;
        }
        setTranslationY(0.0f);
        animate().translationY(this.mHashtagHeight).setDuration(250L).setInterpolator(new DecelerateInterpolator()).setListener(new SlideBottomShowListener(this)).start();
        // Set right after starting, so another slideOut during the 250 ms animation is ignored.
        this.visible = false;
    }

    public final void slideIn(int distance) {
        if (distance >= 30 && distance <= 1073741823 && !this.visible) {
            // Jumps to the hidden offset first, so the slide starts there even if the hide
            // animation had not finished.
            setTranslationY(this.mHashtagHeight);
            animate().translationY(0.0f).setDuration(250L).setInterpolator(new AccelerateInterpolator()).setListener(new SlideBottomResetListener(this)).start();
            this.visible = true;
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top;
        View childAt = absListView.getChildAt(0);
        // An empty list reads as top 0.
        if (childAt == null) {
            top = 0;
        } else {
            top = childAt.getTop();
        }
        if (firstVisibleItem == this.lastFirstVisibleItem) {
            int itemHeight = Math.abs(top - this.lastScrollTop);
            // ignore small offset changes while flinging
            if (this.mScrollState != 2) {
                // A growing top means the content moved down, back toward the start, which shows
                // the bar. Example: top going from -10 to 30 is a 40 px change, past the 30 px
                // limit, so slideIn runs.
                if (top > this.lastScrollTop) {
                    slideIn(itemHeight);
                } else if (top < this.lastScrollTop) {
                    slideOut(itemHeight);
                }
            }
        } else {
            if (firstVisibleItem < this.lastFirstVisibleItem) {
                // 1073741823 is the largest distance the checks accept, so a change of first item
                // always passes the size test.
                slideIn(1073741823);
            } else {
                slideOut(1073741823);
            }
        }
        // Stored on every call, even during a fling, so the next comparison is always against the
        // last seen position.
        this.lastScrollTop = top;
        this.lastFirstVisibleItem = firstVisibleItem;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.mScrollState = scrollState;
    }

    public void setLayoutListener(LayoutListener layoutListener) {
    }
}
