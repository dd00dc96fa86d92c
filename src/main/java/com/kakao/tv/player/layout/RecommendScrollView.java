/*
 * Horizontally scrolling strip of recommended clips, made of a HorizontalScrollView around a
 * horizontal container that callers fill. Scroll tracking starts on the first touch. From then on
 * the scroll listener tells a ScrollChangeListener whether the arrows should show, each time the
 * scroll offset crosses a quarter of the screen width. onMeasure switches item width, height and
 * padding between portrait and landscape. The click-listener classes that hold this view forward
 * item clicks to its RecommendItemListener.
 */
package com.kakao.tv.player.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.tv.player.models.impression.Clip;

public class RecommendScrollView extends LinearLayout {

    HorizontalScrollView scrollView;
    ScrollChangeListener scrollChangeListener;
    int topPadding;
    int leftPadding;
    int bottomPaddingLandscape;
    public int itemPadding;
    public LinearLayout container;
    RecommendItemListener itemListener;
    /**
     * Scroll offset in pixels at which the arrows switch between shown and hidden, set to a
     * quarter of the screen width.
     */
    int scrollThreshold;
    /**
     * Starts true, which matches the initial scroll offset of 0 lying below the threshold.
     */
    boolean arrowsVisible = true;

    public interface ScrollChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface RecommendItemListener {
        void onItemSelected(Clip clip);
    }

    /**
     * Reports only changes of state: below the threshold the arrows become visible, at or past it
     * they become hidden, and an unchanged state returns early. In landscape the hidden state is
     * recorded but not reported. Example: with a threshold of 270, scrolling from 0 to 300 flips
     * to hidden and fires once, and scrolling on to 400 fires nothing.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            if (scrollChangeListener != null) {
                if (scrollThreshold > scrollView.getScrollX()) {
                    if (arrowsVisible) {
                        return;
                    }
                    arrowsVisible = true;

                } else {
                    if (!arrowsVisible) {
                        return;
                    }
                    arrowsVisible = false;

                    boolean isLandscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                    if (isLandscape) {
                        return;
                    }
                }
                scrollChangeListener.onVisibilityChanged(arrowsVisible);
            }
        }
    };

    public RecommendScrollView(Context context) {
        super(context);
        initViews();
    }

    public RecommendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(container);

        // On a 1080 px wide screen, width is 540 and the threshold is 270.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        scrollThreshold = width / 2;

        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Removing before adding keeps repeated touches from registering the listener more
                // than once, and returning false lets the scroll view still handle the touch
                // itself.
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                return false;
            }
        });

        this.addView(scrollView);

        topPadding = getResources().getDimensionPixelSize(com.kakao.tv.player.R.dimen.syrinia_recommend_pager_top_padding);
        bottomPaddingLandscape = getResources().getDimensionPixelSize(com.kakao.tv.player.R.dimen.syrinia_recommend_pager_bottom_padding_landscape);
        leftPadding = getResources().getDimensionPixelSize(com.kakao.tv.player.R.dimen.syrinia_recommend_pager_left_padding_landscape);
        itemPadding = getResources().getDimensionPixelSize(com.kakao.tv.player.R.dimen.syrinia_recommend_pager_item_padding_landscape);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnRecommendScrollViewListener(RecommendItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (scrollChangeListener != null) {
            // Portrait restores the tracked state, and any other orientation reports visible,
            // which matches the scroll listener holding back hide events in landscape.
            if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                scrollChangeListener.onVisibilityChanged(arrowsVisible);
            } else {
                scrollChangeListener.onVisibilityChanged(true);
            }
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Any orientation other than portrait, including an undefined one, takes the landscape
        // branch.
        boolean isLandscape = getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT;

        int itemWidth;
        if (isLandscape) {
            // In landscape the item width comes from the left-padding dimension, the same value
            // addSpacer uses for the spacer width.
            itemWidth = getResources().getDimensionPixelSize(com.kakao.tv.player.R.dimen.syrinia_recommend_pager_left_padding_landscape);
            // getLayoutParams() must be non-null here, which holds once the view sits in a parent.
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setPadding(0, 0, 0, bottomPaddingLandscape);
        } else {
            // Portrait fits about two items per width: a 1080 px measure width gives items 540 px
            // wide.
            itemWidth = widthSize / 2;
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            setPadding(0, topPadding, 0, 0);
        }

        // Only the container's first child is resized, and later children keep whatever widths
        // they were given.
        if (container != null && container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            child.getLayoutParams().width = itemWidth;
            child.requestLayout();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The parameter shadows the container field and must be a ViewGroup, or the cast below throws.
     */
    public final void addSpacer(View container) {
        View view = new View(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(leftPadding, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // INVISIBLE, unlike GONE, keeps the leftPadding width in the layout, so the spacer offsets
        // the items without drawing anything.
        view.setVisibility(INVISIBLE);

        ((ViewGroup) container).addView(view);
    }
}
