package com.kakao.story.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.widget.StoryListView;

/**
 * Converts a value in a TypedValue unit (COMPLEX_UNIT_DIP, COMPLEX_UNIT_SP ...) to pixels.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The value in pixels, rounded to the nearest whole pixel. */
    public static int applyDimension(Context context, int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
    }

    /** The same as {@link #applyDimension}. */
    public static int toPixels(Context context, int unit, float value) {
        return applyDimension(context, unit, value);
    }

    /**
     * A pixel size, as TypedArray.getDimensionPixelSize gives it: rounded, and at least 1 for a
     * value that isn't 0.
     */
    public static int toPixelSize(Context context, int unit, float value) {
        float px = TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
        if (size != 0) {
            return size;
        }
        if (value == 0) {
            return 0;
        }
        return value > 0 ? 1 : -1;
    }

    /** The view's top in its window, in pixels; 0 for no view. */
    public static int getHeightOffset(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** VISIBLE when visible, else GONE; a null view is left alone. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Spacing between the items of a list or grid: every item gets spacing px on its right and
     * bottom, so neighbours stand spacing px apart.
     */
    public static com.kakao.story.ui.widget.SpacingItemDecoration createSpacingDecoration(int spacing) {
        return new com.kakao.story.ui.widget.SpacingItemDecoration(0, 0, spacing, spacing);
    }

    /** The x of the view's centre on the screen. */
    public static int getScreenCenterX(android.view.View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

    /** createSpacingDecoration, under the name its other callers use. */
    public static com.kakao.story.ui.widget.SpacingItemDecoration createItemDecoration(int spacing) {
        return createSpacingDecoration(spacing);
    }

    /**
     * With noPadding the view loses its padding, which is kept under a tag for resetPadding;
     * without it the kept padding comes back.
     */
    public static void setNoPadding(View view, boolean noPadding) {
        if (!noPadding) {
            resetPadding(view);
            return;
        }
        if (view.getTag(com.kakao.story.R.id.view_original_padding) == null) {
            view.setTag(com.kakao.story.R.id.view_original_padding, new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});
        }
        view.setPadding(0, 0, 0, 0);
    }

    /** Puts back the padding that setNoPadding took away; a view never stripped is left alone. */
    public static void resetPadding(View view) {
        Object kept = view.getTag(com.kakao.story.R.id.view_original_padding);
        if (kept instanceof int[]) {
            int[] padding = (int[]) kept;
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
            view.setTag(com.kakao.story.R.id.view_original_padding, null);
        }
    }

    /** The view's left edge on the screen, in pixels. */
    public static int getXOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    /** The view's top edge on the screen, in pixels. */
    public static int getYOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** The nearest RecyclerView that holds the view, or null. */
    public static RecyclerView findRecyclerView(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** The nearest StoryListView that holds the view, or null. */
    public static StoryListView findStoryListView(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null) {
            if (parent instanceof StoryListView) {
                return (StoryListView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Whether some of the view is on screen inside the container's bounds: the view is shown and
     * its visible part on screen meets the container's.
     */
    public static boolean isVisibleIn(View view, View container) {
        if (view == null || container == null || !view.isShown()) {
            return false;
        }
        Rect viewRect = new Rect();
        if (!view.getGlobalVisibleRect(viewRect)) {
            return false;
        }
        Rect containerRect = new Rect();
        if (!container.getGlobalVisibleRect(containerRect)) {
            return false;
        }
        return Rect.intersects(viewRect, containerRect);
    }
}
