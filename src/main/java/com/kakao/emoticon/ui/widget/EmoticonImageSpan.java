/*
 * Draws an animated emoticon inside text and starts or stops its animation depending on whether
 * the image lies in the visible area. On each draw the span builds a viewport rectangle in the
 * anchor text view's coordinates, taken from the scrolling parent when one is set or else from the
 * text view itself. It then computes where the image lands and compares the two rectangles.
 * Non-sticker items animate while they overlap the viewport; on leaving it they are stopped, reset
 * to frame 0 and their frame cache is emptied.
 */
package com.kakao.emoticon.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.rensario.image.lib.AnimatedFrameView;
import com.kakao.rensario.image.lib.Callback2;
import com.kakao.rensario.image.lib.DecodedFrame;
import com.kakao.rensario.image.lib.FrameDecoder;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.ItemSubType;

import java.util.concurrent.ConcurrentHashMap;

public class EmoticonImageSpan extends AnimatedFrameView {
    public EmoticonViewParam viewParam;
    // View to resolve drawing offset
    public TextView anchorView;
    // Bounds of the image as last drawn
    public Rect clipBounds;
    // Scrolling container of the text view, if any
    public ViewGroup parentGroup;

    public boolean drawingEnabled;
    public Callback2 listener;

    public static final class ParentInfo {
        public final int position;
        public final ViewGroup parentGroup;

        public ParentInfo(final int position, final ViewGroup parentGroup) {
            this.position = position;
            this.parentGroup = parentGroup;
        }
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text,
                      final int start, final int end, final float x,
                      final int top, final int y, final int bottom, final Paint paint) {
        final Rect viewportRect = new Rect();
        // Resolve container
        final View textView = anchorView;
        final ViewGroup group = parentGroup;
        if (group != null) {
            int scY = group.getScrollY();
            int scX = group.getScrollX();

            // For a ListView the vertical offset comes from the first visible child's top instead,
            // e.g. a top of -120 gives scY 120; an empty list keeps getScrollY().
            if (group instanceof ListView) {
                if (group.getChildAt(0) != null) {
                    scY = Math.abs(group.getChildAt(0).getTop());
                }
            } else if (group instanceof RecyclerView) {
                final RecyclerView recycler = (RecyclerView) group;
                scX = Math.abs(recycler.computeHorizontalScrollOffset());
                scY = Math.abs(recycler.computeVerticalScrollOffset());
            }
            // Subtracting the text view's padding moves the viewport into the coordinates the span
            // is drawn in; the rectangle keeps the container's width and height.
            viewportRect.left = scX - textView.getPaddingLeft();
            viewportRect.top = scY - textView.getPaddingTop();
            viewportRect.right = group.getRight() - group.getLeft() + viewportRect.left;
            viewportRect.bottom = group.getBottom() - group.getTop() + viewportRect.top;
        } else {
            viewportRect.left = textView.getScrollX();
            viewportRect.top = textView.getScrollY();
            viewportRect.right = textView.getRight() - textView.getLeft() + viewportRect.left;
            viewportRect.bottom = textView.getBottom() - textView.getTop() + viewportRect.top;
        }

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // bottom minus the image bounds' bottom is the top of an image resting on the line bottom,
        // and baseline alignment lifts it by the descent. E.g. bottom 100, bounds bottom 40,
        // descent 8 gives top 52 and a clip rect from 52 to 92.
        int bottomDelta = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            bottomDelta -= paint.getFontMetricsInt().descent;
        }

        // Calculate image clipping bounds
        int left = (int) x;
        int top2 = bottomDelta;
        int right = (int) x + drawable.getBounds().right;
        clipBounds = new Rect(left, top2, right, top2 + drawable.getBounds().bottom);

        // Stickers are never started or stopped here; only non-sticker items follow visibility.
        if (viewportRect.intersect(clipBounds)) {
            if (viewParam.itemSubType != ItemSubType.STICKER) {
                start();
            }
        } else if (viewParam.itemSubType != ItemSubType.STICKER && running) {
            stop();
            showFrame(0);
            if (this.decoder != null) {
                final FrameDecoder frameDecoder = this.decoder;
                final ConcurrentHashMap<Integer, DecodedFrame> frameCache = frameDecoder.frameCache;
                if (frameCache != null && !frameCache.isEmpty()) {
                    frameDecoder.frameCache.clear();
                }
            }
        }

        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
