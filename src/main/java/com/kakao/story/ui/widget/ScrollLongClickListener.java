/*
 * Starts a drag-to-reorder when an item of a DraggableHorizontalScrollView is long-pressed. Once
 * the item is allowed to move, the attached HeaderClickAdapter's WriteArticleController shrinks
 * the other thumbnails and works out a new scroll position. The pressed view is drawn into a
 * bitmap shown in a full-window overlay, and a same-sized placeholder takes its index in the
 * container and in itemViews. Every path returns true, so the long press is always consumed.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

import app.feed.ui.ScrollRestoreListener;
import app.feed.ui.HeaderClickAdapter;
import app.feed.ui.WriteArticleController;

public final class ScrollLongClickListener implements View.OnLongClickListener {
    public final DraggableHorizontalScrollView scrollView;

    public ScrollLongClickListener(DraggableHorizontalScrollView draggableHorizontalScrollView) {
        this.scrollView = draggableHorizontalScrollView;
    }

    @Override
    public final boolean onLongClick(View view) {
        DraggableHorizontalScrollView draggableHorizontalScrollView = this.scrollView;
        // A strip that cannot be reordered still consumes the long press, without dragging.
        if (!draggableHorizontalScrollView.reorderable) {
            return true;
        }
        // Without keepLastItem, only a lone item is blocked. With it, the final item is pinned,
        // and strips of one or two items are blocked: in [A, B, C], A or B may drag but C may not,
        // and in [A, B] nothing may.
        if (!draggableHorizontalScrollView.keepLastItem) {
            if (draggableHorizontalScrollView.itemViews.size() == 1) {
                return true;
            }
        } else if (draggableHorizontalScrollView.itemViews.get(draggableHorizontalScrollView.itemViews.size() - 1) == view || draggableHorizontalScrollView.itemViews.size() == 1 || draggableHorizontalScrollView.itemViews.size() == 2) {
            return true;
        }
        // Keeps ancestors from taking over the touch stream while the drag runs.
        draggableHorizontalScrollView.getParent().requestDisallowInterceptTouchEvent(true);
        draggableHorizontalScrollView.setTransitionsEnabled(true);
        draggableHorizontalScrollView.dragging = true;
        // Index in itemViews before any change; the placeholder goes in at this position.
        draggableHorizontalScrollView.originalIndex = draggableHorizontalScrollView.itemViews.indexOf(view);
        DraggableHorizontalScrollView draggableHorizontalScrollView2 = this.scrollView;
        ViewMarker viewMarker = draggableHorizontalScrollView2.listener;
        if (viewMarker != null) {
            // The listener must be a HeaderClickAdapter, since it is cast without a check.
            HeaderClickAdapter listener = (HeaderClickAdapter) viewMarker;
            WriteArticleController writeArticleController = listener.controller;
            // 130 is View.FOCUS_DOWN, so the outer scroll view jumps to its bottom.
            writeArticleController.scrollView.fullScroll(130);
            // startTime and endTime are reused here as running sums of the strip width before and
            // after shrinking, so both restart at 0.
            writeArticleController.startTime = 0;
            writeArticleController.endTime = 0;
            writeArticleController.selectedIndex = -1;
            // Overlap in pixels from 40.0 through ViewUtils.applyDimension; other items shift left
            // by this much, the first by half.
            int marginPx = ViewUtils.applyDimension(writeArticleController.getContext(), 1, 40.0f);
            DraggableHorizontalScrollView draggableHorizontalScrollView3 = writeArticleController.thumbnailScrollView;
            int i = 0;
            while (true) {
                if (i >= draggableHorizontalScrollView3.getViewItemCount()) {
                    break;
                }
                View itemView = draggableHorizontalScrollView3.getItemView(i);
                // Captions are hidden on every item, including the dragged one and addImageButton.
                View findViewById = itemView.findViewById(R.id.tv_caption);
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }
                // Items other than the dragged one and addImageButton shrink to 70% over 100 ms
                // and overlap their neighbours. addImageButton adds to neither sum.
                if (i != draggableHorizontalScrollView2.originalIndex && itemView != writeArticleController.addImageButton) {
                    if (writeArticleController.touchPoint == null) {
                        // touchPoint takes the measured size of the first shrunk item and keeps
                        // any value set earlier.
                        writeArticleController.touchPoint = new Point(itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                    }
                    itemView.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).start();
                    if (i == 0) {
                        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = -(marginPx / 2);
                    } else {
                        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = -marginPx;
                    }
                    // Scaling leaves getWidth unchanged, so both sums use full widths. With three
                    // items 200 wide, right margin 10, overlap 40 and index 1 dragged: startTime =
                    // 630, and endTime = (200 - 20 + 10) + (200 + 10) + (200 - 40 + 10) = 570.
                    writeArticleController.startTime = (((long) ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin) + ((long) itemView.getWidth())) + writeArticleController.startTime;
                    if (i == 0) {
                        writeArticleController.endTime += ((long) itemView.getWidth()) - ((long) (marginPx / 2));
                    } else {
                        writeArticleController.endTime += ((long) itemView.getWidth()) - ((long) marginPx);
                    }
                    writeArticleController.endTime = ((long) ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin) + writeArticleController.endTime;
                } else if (i == draggableHorizontalScrollView2.originalIndex) {
                    // The dragged item keeps its size and margins, so it adds the same amount to
                    // both sums.
                    writeArticleController.startTime = (((long) ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin) + ((long) itemView.getWidth())) + writeArticleController.startTime;
                    writeArticleController.endTime = (((long) ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin) + ((long) itemView.getWidth())) + writeArticleController.endTime;
                }
                i++;
            }
            // Map the visible center onto the shrunk strip to keep the same spot in view.
            int scrollOffset = draggableHorizontalScrollView3.getScrollOffset();
            float endTime = (float) writeArticleController.endTime;
            // Worked case: width 400, scrollOffset 100 and sums 630 and 570. The center 300 maps
            // to 300 / 630 * 570 ≈ 271.4, less 200 gives 71.4, so scrollX is 71. Negative targets
            // clamp to 0.
            float scrollTarget = ((float) ((draggableHorizontalScrollView3.getWidth() / 2) + scrollOffset)) / ((float) writeArticleController.startTime) * endTime - ((float) (draggableHorizontalScrollView3.getWidth() / 2));
            int scrollX = (int) (scrollTarget < 0.0f ? 0.0f : scrollTarget);
            // The new margins take effect on the next layout, and scrollX goes to a layout-change
            // listener that runs after it.
            draggableHorizontalScrollView3.requestLayout();
            draggableHorizontalScrollView3.addOnLayoutChangeListener(new ScrollRestoreListener(listener, scrollX));
            // INVISIBLE hides the button but keeps its space in the row.
            writeArticleController.addImageButton.setVisibility(View.INVISIBLE);
        }
        DraggableHorizontalScrollView draggableHorizontalScrollView4 = this.scrollView;
        draggableHorizontalScrollView4.draggedView = view;
        // The snapshot is drawn in the selected state, then the view's own selected state is
        // restored.
        boolean isSelected = view.isSelected();
        view.setSelected(true);
        // The bitmap matches the view's size; Bitmap.createBitmap rejects a zero width or height,
        // so the view must already be laid out.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Clears to transparent so unpainted areas stay see-through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        view.draw(canvas);
        view.setSelected(isSelected);
        // The drag image gets an immutable copy of the snapshot. Its overlay is then added over
        // the whole activity window, so the strip's context must be an Activity.
        draggableHorizontalScrollView4.dragImage.setImageBitmap(createBitmap.copy(Bitmap.Config.ARGB_8888, false));
        ((Activity) draggableHorizontalScrollView4.getContext()).getWindow().addContentView(draggableHorizontalScrollView4.dragOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Transforms left from a previous drag are reset before the 100 ms grow to dragScale.
        draggableHorizontalScrollView4.dragImage.setTranslationX(0.0f);
        draggableHorizontalScrollView4.dragImage.setTranslationY(0.0f);
        draggableHorizontalScrollView4.dragImage.setScaleX(1.0f);
        draggableHorizontalScrollView4.dragImage.setScaleY(1.0f);
        draggableHorizontalScrollView4.dragImage.getLayoutParams().width = view.getWidth();
        draggableHorizontalScrollView4.dragImage.getLayoutParams().height = view.getHeight();
        draggableHorizontalScrollView4.dragImage.animate().scaleX(draggableHorizontalScrollView4.dragScale).scaleY(draggableHorizontalScrollView4.dragScale).setDuration(100).start();
        draggableHorizontalScrollView4.dragImage.setVisibility(View.VISIBLE);
        // The drag image starts at the view's screen position, less offsetX and offsetY.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ((FrameLayout.LayoutParams) draggableHorizontalScrollView4.dragImage.getLayoutParams()).leftMargin = location[0] - draggableHorizontalScrollView4.offsetX;
        ((FrameLayout.LayoutParams) draggableHorizontalScrollView4.dragImage.getLayoutParams()).topMargin = location[1] - draggableHorizontalScrollView4.offsetY;
        draggableHorizontalScrollView4.dragImage.requestLayout();
        // The placeholder takes the pressed view's size and margins, so neighbours keep their
        // places when it is swapped in.
        draggableHorizontalScrollView4.placeholder.getLayoutParams().width = view.getWidth();
        draggableHorizontalScrollView4.placeholder.getLayoutParams().height = view.getHeight();
        ((LinearLayout.LayoutParams) draggableHorizontalScrollView4.placeholder.getLayoutParams()).leftMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin;
        ((LinearLayout.LayoutParams) draggableHorizontalScrollView4.placeholder.getLayoutParams()).rightMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin;
        ((LinearLayout.LayoutParams) draggableHorizontalScrollView4.placeholder.getLayoutParams()).topMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin;
        ((LinearLayout.LayoutParams) draggableHorizontalScrollView4.placeholder.getLayoutParams()).bottomMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin;
        // The view leaves the container before the placeholder goes in at originalIndex, and
        // itemViews gets the same swap, so both keep the same order.
        draggableHorizontalScrollView4.container.removeView(view);
        draggableHorizontalScrollView4.container.addView(draggableHorizontalScrollView4.placeholder, draggableHorizontalScrollView4.originalIndex);
        draggableHorizontalScrollView4.itemViews.remove(draggableHorizontalScrollView4.draggedView);
        draggableHorizontalScrollView4.itemViews.add(draggableHorizontalScrollView4.originalIndex, draggableHorizontalScrollView4.placeholder);
        DraggableHorizontalScrollView draggableHorizontalScrollView5 = this.scrollView;
        // Moves the image to the last raw touch point, adjusted by the same offsets as its
        // margins.
        draggableHorizontalScrollView5.moveDragImage(draggableHorizontalScrollView5.rawTouchX - draggableHorizontalScrollView5.offsetX, draggableHorizontalScrollView5.rawTouchY - draggableHorizontalScrollView5.offsetY);
        return true;
    }
}
