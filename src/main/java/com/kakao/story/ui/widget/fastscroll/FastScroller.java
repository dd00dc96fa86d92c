/*
 * Draws a draggable scroll thumb and a section-label bubble beside a RecyclerView and keeps them
 * in sync with the list. setRecyclerView registers a scroll listener that shows the thumb and
 * places it at the list's scroll fraction. Touch drags that start on the thumb move the thumb and
 * the label and scroll the list to the matching position. viewHeight, filled in by onSizeChanged,
 * is the track length for every mapping. One hide runnable is cancelled and reposted on each show,
 * so hiding waits until hideDelayMillis after the latest scroll or touch.
 */
package com.kakao.story.ui.widget.fastscroll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bizinfo.UiActionRunnable;

import com.kakao.story.R;
import com.kakao.story.ui.widget.DelayedAction;

import kotlin.jvm.internal.Intrinsics;

import scroller.HideAnimatorListener;
import app.fastscroll.SectionIndexAdapter;

public final class FastScroller extends LinearLayout {
    public final int hideDelayMillis;
    public final ImageView thumbView;
    public final TextView indexView;
    public RecyclerView recyclerView;
    /**
     * Height of this view in pixels, used as the track length; it is zero until onSizeChanged
     * runs.
     */
    public int viewHeight;
    /**
     * Distance between the finger and the thumb's scroll-derived position at ACTION_DOWN, kept so
     * the thumb does not jump under the finger during the drag.
     */
    public float touchOffsetY;
    /**
     * Set only by a down event inside the thumb; move events do nothing unless it is set.
     */
    public boolean isDragging;
    public final ScrollListener scrollListener;
    /**
     * A single instance, so removeCallbacks can cancel a pending hide before a new one is posted.
     */
    public final Runnable hideRunnable;

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int i10) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            // State 0 is SCROLL_STATE_IDLE: once the list settles, the hide countdown restarts.
            if (i10 == 0) {
                scheduleHide(getHIDE_DELAY_MILLISECOND());
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int i10, final int i11) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            FastScroller.this.showView(FastScroller.this.thumbView);
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
            float f10 = (float) computeVerticalScrollOffset / (recyclerView.computeVerticalScrollRange() - computeVerticalScrollExtent);
            FastScroller.moveThumb(FastScroller.this, FastScroller.this.viewHeight * f10);
        }
    }

    public FastScroller(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.hideDelayMillis = 1000;
        this.scrollListener = new ScrollListener();
        this.hideRunnable = new DelayedAction(1, this);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.fast_scroller, this);
        View findViewById = findViewById(R.id.ib_fast_scroller_thumb);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.thumbView = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.tv_fast_scroller_index);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.indexView = (TextView) findViewById2;
    }

    /**
     * Fades the thumb from opaque to transparent over 300 ms and hands the animation's end to
     * HideAnimatorListener; the label is hidden at once, without animation.
     */
    public static void fadeOutViews(final FastScroller fastScroller) {
        Intrinsics.checkNotNullParameter(fastScroller, "this$0");
        if (fastScroller.thumbView.getVisibility() == View.VISIBLE) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(fastScroller.thumbView, "alpha", 1.0f, 0.0f);
            ofFloat.setDuration(300L);
            ofFloat.addListener(new HideAnimatorListener(fastScroller));
            ofFloat.start();
        }
        if (fastScroller.indexView.getVisibility() == View.VISIBLE) {
            fastScroller.indexView.setVisibility(View.GONE);
        }
    }

    public static final void moveThumb(final FastScroller fastScroller, final float f10) {
        fastScroller.setThumbY(f10);
    }

    /**
     * Same mapping as setThumbY, applied to the label: the position's fraction of viewHeight is
     * scaled to the space left after the label's height and clamped, so the bubble stays inside
     * the view.
     */
    private final void setDateY(final float f10) {
        float f11 = f10 / this.viewHeight;
        View view = this.indexView;
        int height = view.getHeight();
        int i10 = this.viewHeight - height;
        view.setY(Math.min(Math.max(0, (int) (i10 * f11)), i10));
    }

    /**
     * The text comes from the adapter only when it implements SectionIndexAdapter; with no list,
     * another adapter type or a null name, the label shows empty text.
     */
    private final void setIndexView(final int i10) {
        String str;
        TextView textView = this.indexView;
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        SectionIndexAdapter sectionIndexAdapter = adapter instanceof SectionIndexAdapter ? (SectionIndexAdapter) adapter : null;
        if (sectionIndexAdapter != null) {
            str = sectionIndexAdapter.formatSectionName(i10);
        } else {
            str = null;
        }
        if (str == null) {
            str = "";
        }
        textView.setText(str);
    }

    /**
     * Turns a finger position into an item index for the label and into a scroll target for the
     * list.
     */
    private final void setRecyclerViewPosition(final float f10) {
        int itemCount;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }
            ImageView imageView = this.thumbView;
            float y10 = imageView.getY();
            int height = imageView.getHeight();
            // Fraction of the track covered by the thumb; snaps to the ends near the edges
            float f11 = 0.0f;
            // A thumb at y 0 keeps the fraction at 0. A thumb within 5 px of the bottom gives 1,
            // so both ends stay reachable even though setThumbY clamps.
            if (y10 != 0.0f) {
                if (y10 + height >= this.viewHeight - 5) {
                    f11 = 1.0f;
                } else {
                    f11 = f10 / this.viewHeight;
                }
            }
            // The index is clamped to [0, itemCount - 1]: with 100 items, fraction 0.5 gives 50
            // and fraction 1.0 gives 99. With an empty adapter the result is -1.
            int min = Math.min(Math.max(0, (int) (itemCount * f11)), itemCount - 1);
            setIndexView(min);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                int computeVerticalScrollRange = recyclerView2.computeVerticalScrollRange();
                int computeVerticalScrollOffset = recyclerView2.computeVerticalScrollOffset();
                // Target = fraction × (range − list height), clamped to [0, range]; the list
                // scrolls by the difference from the current offset. Example: range 5000, height
                // 1000 and fraction 0.5 give 2000, so from offset 1500 it scrolls by 500.
                int min2 = Math.min(Math.max(0, (int) ((computeVerticalScrollRange - recyclerView2.getHeight()) * f11)), computeVerticalScrollRange);
                int i10 = min2 - computeVerticalScrollOffset;
                if (min2 != computeVerticalScrollOffset) {
                    recyclerView2.scrollBy(0, i10);
                }
            }
        }
    }

    /**
     * Takes a position on the full viewHeight track, turns it into a fraction and rescales it to
     * viewHeight minus the thumb height, so the thumb's bottom stays inside. Example: viewHeight
     * 800, thumb 80 and input 400 give fraction 0.5 and y 360.
     */
    private final void setThumbY(final float f10) {
        float f11 = f10 / this.viewHeight;
        View view = this.thumbView;
        int height = view.getHeight();
        int i10 = this.viewHeight - height;
        view.setY(Math.min(Math.max(0, (int) (i10 * f11)), i10));
    }

    public final int getHIDE_DELAY_MILLISECOND() {
        return this.hideDelayMillis;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Any pending hide is removed before posting, so only the latest request runs; the delay is
     * measured on the uptime clock.
     */
    public final void scheduleHide(final int i10) {
        Handler handler = getHandler();
        Runnable runnable = this.hideRunnable;
        handler.removeCallbacks(runnable);
        getHandler().postAtTime(runnable, SystemClock.uptimeMillis() + i10);
    }

    /**
     * The scroll listener is added on each call.
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Cancels the pending hide, fades the view in over 300 ms only if it was not visible, then
     * starts a fresh hideDelayMillis countdown.
     */
    public final void showView(final View view) {
        getHandler().removeCallbacks(this.hideRunnable);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            ofFloat.setDuration(300L);
            ofFloat.start();
        }
        scheduleHide(this.hideDelayMillis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Integer num;
        if (motionEvent != null) {
            num = Integer.valueOf(motionEvent.getAction());
        } else {
            num = null;
        }
        TextView textView2 = this.indexView;
        ImageView imageView2 = this.thumbView;
        if (num == null || num.intValue() != 0) {
            if (num == null || num.intValue() != 2) {
                int i11 = this.hideDelayMillis;
                // UP ends the drag, hides the label and calls performClick; CANCEL does the same
                // without the click.
                if (num != null && num.intValue() == 1) {
                    this.isDragging = false;
                    if (textView2.getVisibility() == View.VISIBLE) {
                        textView2.setVisibility(View.GONE);
                    }
                    scheduleHide(i11);
                    super.performClick();
                    return true;
                } else if (num != null && num.intValue() == 3) {
                    this.isDragging = false;
                    if (textView2.getVisibility() == View.VISIBLE) {
                        textView2.setVisibility(View.GONE);
                    }
                    scheduleHide(i11);
                    return true;
                }
            } else if (this.isDragging) {
                // Positions follow the finger minus the offset recorded at ACTION_DOWN.
                showView(imageView2);
                showView(textView2);
                float y10 = motionEvent.getY() - this.touchOffsetY;
                setThumbY(y10);
                setDateY(y10);
                setRecyclerViewPosition(y10);
                return true;
            }
        } else if (motionEvent.getY() > imageView2.getY() && motionEvent.getY() < imageView2.getY() + imageView2.getHeight()
                && motionEvent.getX() > imageView2.getX() && motionEvent.getX() < imageView2.getX() + imageView2.getWidth()) {
            // Dragging starts only when the touch lands on the thumb
            this.isDragging = true;
            showView(imageView2);
            showView(textView2);
            // The thumb is first placed at the list's current scroll fraction, then the finger's
            // distance from that spot is stored, so the next placement lands on the same spot.
            // Example: fraction 0.25 and viewHeight 800 give 200, so a touch at 230 stores 30 and
            // the thumb stays at 200.
            RecyclerView recyclerView = this.recyclerView;
            int i10 = recyclerView != null ? recyclerView.computeVerticalScrollOffset() : 0;
            RecyclerView recyclerView2 = this.recyclerView;
            int i13 = recyclerView2 != null ? recyclerView2.computeVerticalScrollExtent() : 0;
            RecyclerView recyclerView3 = this.recyclerView;
            float f10 = (float) i10 / ((recyclerView3 != null ? recyclerView3.computeVerticalScrollRange() : 0) - i13);
            setThumbY(this.viewHeight * f10);
            float f11 = this.viewHeight * f10;
            this.touchOffsetY = motionEvent.getY() - f11;
            float y14 = motionEvent.getY() - this.touchOffsetY;
            setThumbY(y14);
            setDateY(y14);
            setRecyclerViewPosition(y14);
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Same setup as the two-argument constructor, except that the hide runnable is a different
     * class.
     */
    public FastScroller(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        Intrinsics.checkNotNullParameter(context, "context");
        this.hideDelayMillis = 1000;
        this.scrollListener = new ScrollListener();
        this.hideRunnable = new UiActionRunnable(7, this);
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.fast_scroller, this);
        View findViewById = findViewById(R.id.ib_fast_scroller_thumb);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.thumbView = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.tv_fast_scroller_index);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.indexView = (TextView) findViewById2;
    }

    @Override
    public void onSizeChanged(final int i10, final int i11, final int i12, final int i13) {
        super.onSizeChanged(i10, i11, i12, i13);
        this.viewHeight = i11;
    }
}
