// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library), which
// no registry serves: wraps a scrolling view; pulling it past its start (or end) shows the loading
// header (or footer) and, once released beyond the header's size, calls the refresh listener.
// Short member names are the ones the project's files call (f: the two-way listener; d/e: ready for a
// pull at the start/end; i: refreshing; j: refresh complete; a: makes a loading layout).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Refresh listener for both ends: a() after a pull from the start, b() after one from the end. */
    public interface f<V extends View> {
        void a();

        void b();
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentPull;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean scrollingWhileRefreshingEnabled;
    private float initialY;
    private int pulled;
    private f<T> onRefreshListener;

    /**
     * Layout attributes are not read here: the mode starts as PULL_FROM_START whatever the XML
     * says, while the library takes its pull settings from attrs.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = a(context, Mode.PULL_FROM_START, null);
        footerLayout = a(context, Mode.PULL_FROM_END, null);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view is scrolled to its start, so that a pull there can begin. */
    public abstract boolean d();

    /** Whether the view is scrolled to its end, so that a pull there can begin. */
    public abstract boolean e();

    /** Makes the loading layout for one end. */
    public LoadingLayout a(Context context, Mode mode, TypedArray attrs) {
        return new com.handmark.pulltorefresh.library.a.a(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }
        };
    }

    public final void setOnRefreshListener(f<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        // no over-scroll effect is drawn, so there is nothing to switch
    }

    public void setShowIndicator(boolean showIndicator) {
        // no indicator is drawn
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    /** Whether a refresh is showing. */
    public final boolean i() {
        return refreshing;
    }

    /** Shows the refreshing header (without calling the listener). */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored and the header jumps to full size; the library uses it to choose
        // whether to scroll the header smoothly into view.
        if (!refreshing && mode.showHeaderLoadingLayout()) {
            refreshing = true;
            currentPull = Mode.PULL_FROM_START;
            headerLayout.refreshing();
            setLoadingSize(headerLayout, headerLayout.getContentSize());
        }
    }

    /** Ends the refresh and hides the loading layouts. */
    public final void j() {
        // The layouts drop to zero size at once, where the library scrolls them smoothly out of
        // view.
        refreshing = false;
        beingDragged = false;
        currentPull = null;
        headerLayout.reset();
        footerLayout.reset();
        setLoadingSize(headerLayout, 0);
        setLoadingSize(footerLayout, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (refreshing) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.showHeaderLoadingLayout() && d()) {
                    beingDragged = true;
                    currentPull = Mode.PULL_FROM_START;
                } else if (dy < -touchSlop && mode.showFooterLoadingLayout() && e()) {
                    beingDragged = true;
                    currentPull = Mode.PULL_FROM_END;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || refreshing) {
            return refreshing && !scrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return d() || e();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    LoadingLayout layout = currentPull == Mode.PULL_FROM_START ? headerLayout : footerLayout;
                    // Only the y distance counts, and heights are set even for a horizontal scroll
                    // direction, unlike the library.
                    pulled = Math.round(Math.abs(event.getY() - initialY) / FRICTION);
                    setLoadingSize(layout, pulled);
                    if (pulled >= layout.getContentSize()) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    return true;
                }
                break;
            // A cancel never starts a refresh here, and a release past the content size refreshes
            // even with no listener set; the library treats a cancel like a release and refreshes
            // only when a listener is set.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    LoadingLayout layout = currentPull == Mode.PULL_FROM_START ? headerLayout : footerLayout;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= layout.getContentSize()) {
                        refreshing = true;
                        layout.refreshing();
                        setLoadingSize(layout, layout.getContentSize());
                        if (onRefreshListener != null) {
                            if (currentPull == Mode.PULL_FROM_START) {
                                onRefreshListener.a();
                            } else {
                                onRefreshListener.b();
                            }
                        }
                    } else {
                        j();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A pull shows by growing the layout's height, not by scrolling the whole view as the library
     * does.
     */
    private static void setLoadingSize(View layout, int size) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = size;
        layout.setLayoutParams(params);
    }
}
