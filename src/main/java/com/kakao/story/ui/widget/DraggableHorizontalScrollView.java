/*
 * A horizontal strip of item views that the user can reorder by dragging a floating copy across
 * the screen. Items live in the single LinearLayout child and in itemViews, and every reorder here
 * changes both together; an empty placeholder view marks the drop slot. While dragging is true,
 * touch events are taken from children, and each move repositions dragImage inside a window-level
 * overlay and calls updateDragOrder, which moves the placeholder under the image centre and starts
 * edge auto-scroll. finishDrag drops the item into the placeholder slot or back at originalIndex,
 * animates the copy there and, with a listener set, renumbers items and schedules a scroll.
 */
package com.kakao.story.ui.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;

import app.feed.ui.HeaderClickAdapter;
import app.feed.ui.ScrollRestoreListener;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.WriteArticleController;

@SuppressLint("NewApi")
public class DraggableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Holds the items; the constructor adds it as the scroll view's child, filling the width and
     * centred vertically.
     */
    public final LinearLayout container;

    /**
     * Items in display order, kept in step with container's children, so an index names the same
     * slot in both, including the slot the placeholder holds during a drag.
     */
    public final ArrayList<View> itemViews = new ArrayList<>();

    /**
     * Full-window layer that hosts dragImage, so the floating copy can be drawn outside this
     * view's bounds.
     */
    public final FrameLayout dragOverlay;
    /**
     * Floating copy moved under the finger; it is GONE outside a drag and after finishDrag's 100ms
     * animation.
     */
    public final ImageView dragImage;
    /**
     * Marks the slot where finishDrag will put the dragged item if the drop lands on it.
     */
    public final View placeholder;

    public View draggedView;
    public boolean dragging = false;
    /**
     * Screen position of dragOverlay, subtracted from raw touch coordinates to turn them into
     * overlay margins.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Slot the dragged item came from; a drop that misses the placeholder returns the item here,
     * and the order listener gets it as the old index.
     */
    public int originalIndex;

    /**
     * finishDrag casts this to HeaderClickAdapter, so any other type set here throws
     * ClassCastException when a drag ends.
     */
    public ViewMarker listener;

    public final int edgeWidth;
    /**
     * Both are 50dp and 5dp converted by display density; at density 2.0 that is a 100px edge zone
     * and 10px per auto-scroll tick.
     */
    public final int scrollStep;
    /**
     * 0 means no auto-scroll, 1 scroll left, 2 scroll right.
     */
    public int autoScrollDirection = 0;

    public float rawTouchX, rawTouchY;

    public void setScaleOnDragging(float scaleOnDragging) {
        this.dragScale = scaleOnDragging;
    }

    /**
     * The copy's scale while dragged; finishDrag animates from this back to 1.
     */
    public float dragScale = 1.2f;

    public void setDividerDrawable(int resId) {
        // SHOW_DIVIDER_MIDDLE draws the divider between items only, never before the first or
        // after the last.
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        container.setDividerDrawable(getContext().getResources().getDrawable(resId));
    }

    public ViewGroup getContainer() {
        return container;
    }

    public final View getItemView(int index) {
        // Any index outside 0..size-1 gives null, so on an empty list every index gives null.
        if (index < 0 || index > itemViews.size() - 1) {
            return null;
        }
        return itemViews.get(index);
    }

    public DraggableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp padding at each end with clipToPadding off lets items scroll through the padding
        // instead of being clipped at it.
        container.setPadding(ViewUtils.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 16.0f), 0, ViewUtils.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 16.0f), 0);
        container.setClipToPadding(false);
        // transitionsEnabled starts false, so this call does install the LayoutTransition.
        setTransitionsEnabled(true);
        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER_VERTICAL;
        super.addView(container, containerLp);

        dragOverlay = new FrameLayout(context);
        ViewGroup.LayoutParams overlayLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragOverlay.setLayoutParams(overlayLp);

        dragImage = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        dragImage.setLayoutParams(lp);
        dragImage.setScaleType(ImageView.ScaleType.FIT_XY);
        dragImage.setVisibility(View.GONE);
        dragOverlay.addView(dragImage);

        placeholder = new View(context);
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(10, 10));

        edgeWidth = (int) (50 * getResources().getDisplayMetrics().density);
        scrollStep = (int) (5 * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onAttachedToWindow() {
        // getContext() must be an Activity, or the cast below throws; the overlay goes into its
        // window content so the copy can cover the whole screen.
        super.onAttachedToWindow();

        ((Activity) getContext()).getWindow().addContentView(dragOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // After 500ms the overlay has been laid out, so its screen position gives the content
        // origin used as offsetX and offsetY; the overlay is then detached.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] pos = new int[2];
                dragOverlay.getLocationOnScreen(pos);
                offsetX = pos[0];
                offsetY = pos[1];

                if (null != dragOverlay.getParent()) {
                    ((ViewGroup) dragOverlay.getParent()).removeView(dragOverlay);
                }
            }
        }, 500L);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw positions are stored for every event, whether or not a drag is running.
        rawTouchX = ev.getRawX();
        rawTouchY = ev.getRawY();

        // Returning true during a drag claims every event so children never see it; ACTION_UP ends
        // the drag here as well as in onTouchEvent.
        if (dragging) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                finishDrag();
            }

            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // For example, raw (400, 900) with an offset of (0, 75) places the copy around
                // (400, 825) in the overlay.
                moveDragImage(ev.getRawX() - offsetX, ev.getRawY() - offsetY);
                updateDragOrder();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                finishDrag();
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                finishDrag();
            }

            return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Picks the drop slot from the copy's centre, puts the dragged view back into container and
     * itemViews, animates the copy onto that slot, then updates the listener's controller and
     * scroll. draggedView must be set, since it is re-added to container.
     */
    public final void finishDrag() {
        // 교체 애니메이션이 수행되는 시간 동안에는 TransitionAnimation이 동작하지 않도록 한다.
        setTransitionsEnabled(false);

        int currIndex;

        int x1;
        int y1;

        final int[] pos = new int[2];

        final int left1;
        final int top1;
        final int left2;
        final int top2;

        final View dragged = draggedView;

        // Scale goes back to 1 before measuring so the centre comes from the unscaled position; it
        // is set back to dragScale just before the animation.
        dragImage.setScaleX(1f);
        dragImage.setScaleY(1f);

        dragImage.getLocationOnScreen(pos);
        left1 = pos[0];
        top1 = pos[1];

        // 드래깅 종료 시점의 중점 좌표값을 알아낸다.
        x1 = left1 + dragImage.getWidth() / 2;
        y1 = top1 + dragImage.getHeight() / 2;

        placeholder.getLocationOnScreen(pos);

        // The hit box is the placeholder grown by half its size on each side; a 10x10 placeholder
        // at (100, 200) accepts centres from (95, 195) to (115, 215).
        Rect placeholderRect = new Rect(pos[0] - (placeholder.getWidth() / 2),
                pos[1] - (placeholder.getHeight() / 2),
                placeholder.getWidth() + pos[0] + (placeholder.getWidth() / 2),
                placeholder.getHeight() + pos[1] + (placeholder.getHeight() / 2));

        currIndex = originalIndex;

        if (placeholderRect.contains(x1, y1)) {

            View finalV = placeholder;
            // The dragged view takes the placeholder's index in both container and itemViews, and
            // the animation heads for the placeholder's screen position.
            currIndex = itemViews.indexOf(finalV);

            container.removeView(placeholder);
            itemViews.remove(placeholder);

            container.addView(draggedView, currIndex);
            itemViews.add(currIndex, draggedView);

            left2 = pos[0];
            top2 = pos[1];
        } else {
            // 처음에 드래깅 중인 측에서 draged 되었을 때의 위치좌표값으로 이동 시킨다.
            itemViews.get(originalIndex).getLocationOnScreen(pos);

            // The target is the view now at originalIndex, measured before the placeholder is
            // removed and the dragged view is put back there.
            left2 = pos[0];
            top2 = pos[1];

            container.removeView(placeholder);
            container.addView(draggedView, originalIndex);

            itemViews.remove(placeholder);
            itemViews.add(originalIndex, draggedView);
        }

        draggedView = null;

        // The real item stays invisible while the copy moves over it and becomes visible again
        // after 100ms, the length of the animation.
        dragged.setVisibility(View.INVISIBLE);

        dragImage.setScaleX(dragScale);
        dragImage.setScaleY(dragScale);

        // Translating by the gap between the two screen positions brings the copy onto the slot
        // while it shrinks from dragScale to 1.
        dragImage.animate().translationXBy(left2 - left1);
        dragImage.animate().translationYBy(top2 - top1);
        dragImage.animate().scaleX(1f);
        dragImage.animate().scaleY(1f);
        dragImage.animate().setDuration(100);
        dragImage.animate().start();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                dragImage.setVisibility(View.GONE);
                ((ViewGroup) dragOverlay.getParent()).removeView(dragOverlay);

                dragged.setVisibility(View.VISIBLE);
            }
        }, 100);

        // With autoScrollDirection at 0, the next autoScrollRunnable tick returns without
        // reposting, so auto-scroll stops.
        dragging = false;
        autoScrollDirection = 0;

        if (listener != null) {
            HeaderClickAdapter adapter = (HeaderClickAdapter) listener;
            // Only on a real move is each MediaObjectPresenter tag given its new index, currIndex
            // stored as selectedIndex and both indexes reported.
            if (originalIndex != currIndex) {
                WriteArticleController movedController = adapter.controller;
                DraggableHorizontalScrollView movedScrollView = movedController.thumbnailScrollView;
                // 이동 후 각 아이템의 tag에 새 위치를 기록한다.
                for (int index = 0; index < movedScrollView.getViewItemCount(); index++) {
                    View itemView = movedScrollView.getItemView(index);
                    if (itemView.getTag() != null && itemView.getTag() instanceof MediaObjectPresenter) {
                        ((MediaObjectPresenter) itemView.getTag()).position = index;
                    }
                }
                movedController.selectedIndex = currIndex;
                WriteArticleController.WriteArticleListener orderListener = movedController.presenter;
                if (orderListener != null) {
                    orderListener.onMediaOrderChanged(originalIndex, currIndex);
                }
            }

            WriteArticleController controller = adapter.controller;
            DraggableHorizontalScrollView scrollView = controller.thumbnailScrollView;
            ImageView pinnedView = controller.addImageButton;
            // Every item gets its caption shown, its scale animated back to 1 and its left margin
            // cleared; addImageButton keeps its margin.
            for (int index = 0; index < scrollView.getViewItemCount(); index++) {
                View itemView = scrollView.getItemView(index);
                View caption = itemView.findViewById(R.id.tv_caption);
                if (caption != null) {
                    caption.setVisibility(View.VISIBLE);
                }
                itemView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                if (itemView != pinnedView) {
                    ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;
                }
            }

            int scrollOffset = scrollView.getScrollOffset();
            float targetScroll;
            // For example, width 400, scroll 100, endTime 2 and startTime 1 give (200 + 100) / 2 *
            // 1 - 200 = -50, which is clamped to 0.
            if (controller.selectedIndex == -1) {
                // 이동이 없었으면 현재 중앙 위치를 비율에 맞춰 유지한다.
                targetScroll = (float) (scrollView.getWidth() / 2 + scrollOffset) / controller.endTime * controller.startTime - scrollView.getWidth() / 2;
            } else {
                View firstView = scrollView.getItemView(0);
                // The target is selectedIndex steps of the first item's width plus right margin,
                // less the placeholder's left edge measured from the current scroll, plus 20dp.
                int itemScroll = (firstView.getWidth() + ((ViewGroup.MarginLayoutParams) firstView.getLayoutParams()).rightMargin) * controller.selectedIndex
                        - (scrollView.getNewPositionOffset() - scrollOffset);
                targetScroll = ViewUtils.toPixels(controller.getContext(), TypedValue.COMPLEX_UNIT_DIP, 20.0f) + itemScroll;
            }
            int scrollX = (int) (targetScroll < 0.0f ? 0.0f : targetScroll);
            scrollView.requestLayout();
            // The clamped scrollX is handed to a ScrollRestoreListener added to the layout-change
            // listeners, after the layout request.
            scrollView.addOnLayoutChangeListener(new ScrollRestoreListener(adapter, scrollX));
            pinnedView.setVisibility(View.VISIBLE);
        }

        // Lets ancestors intercept touches again.
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Puts the copy's centre at x and dragYOffset above y, using the width and height in its
     * layout params; for example x = 300 and width 100 give leftMargin 250.
     */
    public final void moveDragImage(float x, float y) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dragImage.getLayoutParams();
        lp.leftMargin = (int) (x - dragImage.getLayoutParams().width / 2);
        lp.topMargin = (int) (y - dragImage.getLayoutParams().height / 2 - dragYOffset);
        dragImage.requestLayout();
    }

    /**
     * 30dp in pixels, which keeps the floating copy above the finger.
     */
    public final int dragYOffset = (int) (30.0f * getResources().getDisplayMetrics().density);

    /**
     * When true, the placeholder is never moved into the last index, so the last item keeps its
     * place.
     */
    public boolean keepLastItem = false;

    /**
     * Runs on each move and on each auto-scroll tick; it sets the scroll direction from whichever
     * edge zone holds the copy's centre, then moves the placeholder to the index of the item under
     * that centre.
     */
    public final void updateDragOrder() {

        int[] pos = new int[2];
        dragImage.getLocationOnScreen(pos);

        int x1 = pos[0] + dragImage.getWidth() / 2;
        int y1 = pos[1] + dragImage.getHeight() / 2;

        getLocationOnScreen(pos);

        int oldDirection = autoScrollDirection;

        if (new Rect(pos[0], pos[1], pos[0] + edgeWidth, pos[1] + getHeight()).contains(x1, y1)) {
            autoScrollDirection = 1;
            // Posting only when the direction changes from 0 keeps a single auto-scroll loop
            // running.
            if (oldDirection == 0) {
                postDelayed(autoScrollRunnable, 0);
            }
        } else {
            autoScrollDirection = 0;
        }

        // The right-edge check comes second, so it wins when a narrow view lets both zones hold
        // the centre.
        if (new Rect(pos[0] + getWidth() - edgeWidth, pos[1], pos[0] + getWidth(), pos[1] + getHeight()).contains(x1, y1)) {
            autoScrollDirection = 2;
            if (oldDirection == 0) {
                postDelayed(autoScrollRunnable, 0);
            }
        }

        placeholder.getLocationOnScreen(pos);
        Rect placeholderRect = new Rect(pos[0], pos[1], pos[0] + placeholder.getWidth(), pos[1] + placeholder.getHeight());

        // While the centre is still over the placeholder, nothing changes.
        if (placeholderRect.contains(x1, y1)) {
            return;
        }

        View targetView = null;
        int targetIndex = 0;

        // targetIndex counts every entry, the placeholder included, so it matches the hit view's
        // index in itemViews; for example, [A, P, B, C] with the centre over C gives 3.
        for (View view : itemViews) {
            if (view != placeholder) {
                view.getLocationOnScreen(pos);

                Rect r = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());

                if (r.contains(x1, y1)) {
                    targetView = view;
                    break;
                }
            }

            targetIndex++;
        }

        if (keepLastItem && targetIndex == itemViews.size() - 1) {
            return;
        }

        // With no hit, targetIndex ends equal to the size and targetView stays null, so nothing
        // moves.
        if (targetView != null) {
            // Removing and then inserting at targetIndex puts the placeholder after the hit view
            // when moving right ([A, P, B, C] over B gives [A, B, P, C]) and before it when moving
            // left.
            container.removeView(placeholder);
            container.addView(placeholder, targetIndex);

            itemViews.remove(placeholder);
            itemViews.add(targetIndex, placeholder);
        }
    }

    public void setContentGravity(int gravity) {
        container.setGravity(gravity);
    }

    /**
     * Repeats every 10ms while autoScrollDirection is not 0, scrolling scrollStep toward that edge
     * and working out the slot again, because items move under a finger that is standing still.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrollDirection == 0) {
                return;
            }

            if (autoScrollDirection == 1) {
                smoothScrollBy(-scrollStep, 0);
            } else {
                smoothScrollBy(scrollStep, 0);
            }

            updateDragOrder();
            postDelayed(autoScrollRunnable, 10);
        }
    };

    public boolean transitionsEnabled = false;

    public final void setTransitionsEnabled(boolean enabled) {
        // Does nothing when the state already matches, so a transition is not rebuilt.
        if (enabled == transitionsEnabled) {
            return;
        }

        if (enabled) {
            LayoutTransition transition = new LayoutTransition();

            // Appearing items take 10ms after a 100ms delay; the other changes take 100ms.
            transition.setDuration(LayoutTransition.APPEARING, 10);

            transition.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
            transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);
            transition.setDuration(LayoutTransition.DISAPPEARING, 100);

            transition.setStartDelay(LayoutTransition.APPEARING, 100);
            transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

            container.setLayoutTransition(transition);
        } else {
            container.setLayoutTransition(null);
        }

        transitionsEnabled = enabled;
    }

    public int getViewItemCount() {
        return itemViews.size();
    }

    public int getScrollOffset() {
        return getScrollX();
    }

    public int getNewPositionOffset() {
        // The placeholder's left edge inside container, as of its last layout.
        return placeholder.getLeft();
    }

    public boolean reorderable = true;

    public void setListener(ViewMarker listener) {
        this.listener = listener;
    }

    public void setReorderable(boolean reorderable) {
        this.reorderable = reorderable;
    }

}
