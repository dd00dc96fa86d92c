/*
 * Horizontal variant whose visibility tests compare left and right edges with the view group's
 * width. isVerticalList is never assigned, so it stays false: parent sizes come from widths and no
 * top offset is added. isRecyclerView, set by setViewGroup, picks direction-aware tests for a
 * RecyclerView and symmetric ones for other groups. The item type plays no part in either test.
 */
package com.kakao.story.ui.log.viewableimpression;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.response.ViewableData;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerImpressionTracker extends DefaultImpressionTracker {
    private boolean isRecyclerView;
    private boolean isVerticalList;

    @Override
    public final boolean isVerticalList() {
        return this.isVerticalList;
    }

    @Override
    public final void setViewGroup(ViewGroup viewGroup) {
        super.setViewGroup(viewGroup);
        // Only setViewGroup updates this flag; onScroll and onPageScroll store their group
        // directly, so the flag reflects the last setViewGroup call.
        this.isRecyclerView = viewGroup instanceof RecyclerView;
    }

    @Override
    public final boolean hasScrolledOut(View view, String name, ViewableData.Type type, int parentSize, Rect visibleRect, boolean scrollingBack) {
        Intrinsics.checkNotNullParameter(type, "type");
        int left = visibleRect.left;
        int right = visibleRect.right;
        boolean scrolledOut = true;
        boolean result;
        if(this.isRecyclerView) {
            if(scrollingBack) {
                // For a RecyclerView scrolling back, an item is out once its left edge passes 90%
                // of the width; scrolling forward, once its right edge falls under 10%. With width
                // 1000, right 80 is out.
                if(parentSize == 0 || !(left > parentSize * 0.9F)) {
                    scrolledOut = false;
                }
                result = scrolledOut;
            } else if(parentSize != 0 && right < (float)parentSize * 0.1F) {
                result = scrolledOut;
            } else {
                result = false;
            }
        } else if(parentSize != 0 && ((float)parentSize * 0.9F < (float)left || (float)right < (float)parentSize * 0.1F)) {
            result = scrolledOut;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean isVisibleEnough(View view, String name, ViewableData.Type type, int parentSize, Rect visibleRect, boolean scrollingBack) {
        Intrinsics.checkNotNullParameter(type, "type");
        int left = visibleRect.left;
        int right = visibleRect.right;
        boolean visible = false;
        boolean leftVisible = false;
        if(this.isRecyclerView) {
            // The item is in view when its left edge, or failing that its right edge, lies
            // strictly between 5% and 90% of the width.
            if(parentSize != 0 && (float)left < (float)parentSize * 0.9F && (float)left > (float)parentSize * 0.05F) {
                leftVisible = true;
            }

            visible = leftVisible;
            if(!leftVisible) {
                visible = leftVisible;
                if((float)right > (float)parentSize * 0.05F) {
                    visible = leftVisible;
                    if((float)right < (float)parentSize * 0.9F) {
                        visible = true;
                    }
                }
            }
        } else if(parentSize != 0 && left < parentSize && left >= 0) {
            visible = true;
        }

        return visible;
    }
}
