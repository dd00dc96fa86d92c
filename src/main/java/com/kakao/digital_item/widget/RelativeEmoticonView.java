/*
 * Floating sticker preview that centres itself on an anchor view inside a parent RelativeLayout,
 * clamped to maxRight and maxBottom. It wraps an auto-hiding EmoticonPreviewLayout and forwards
 * stickers and the hiding listener to it. Its position is applied in onLayout by rewriting this
 * view's margins and posting repositionTask.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.story.R;

import item.StickerInfo;
import app.rensario.listener.LayoutRequestRunnable;

public class RelativeEmoticonView extends LinearLayout {

    /**
     * Anchor position and bounds come from outside; onLayout also reads anchorView's size, so that
     * must be set before the first layout.
     */
    public int anchorX;
    public int anchorY;
    public int maxRight;
    public int maxBottom;

    public View anchorView;

    public final EmoticonPreviewLayout previewLayout;
    public final LayoutRequestRunnable repositionTask;

    public RelativeEmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.relative_emoticon_view, this);

        previewLayout = (EmoticonPreviewLayout) findViewById(R.id.emoticon_preview);
        previewLayout.setAutoHiding(true);

        repositionTask = new LayoutRequestRunnable(this);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int width = right - left;
        final int height = bottom - top;

        // Centres horizontally on the anchor; e.g. anchorX 100, anchor 40 wide, view 120 wide
        // gives 100 - (120 - 40) / 2 = 60. A right edge at or past maxRight pulls left to maxRight
        // - width - 1, and a negative left becomes 0. The right check runs first, so a view wider
        // than maxRight keeps a negative left.
        final int originLeft = anchorX - (width - anchorView.getWidth()) / 2;
        final int layoutLeft;
        if (originLeft + width >= maxRight) {
            layoutLeft = maxRight - width - 1;
        } else if (originLeft < 0) {
            layoutLeft = 0;
        } else {
            layoutLeft = originLeft;
        }

        // Same rule vertically, against maxBottom.
        final int originTop = anchorY - (height - anchorView.getHeight()) / 2;
        final int layoutTop;
        if (originTop + height >= maxBottom) {
            layoutTop = maxBottom - height - 1;
        } else if (originTop < 0) {
            layoutTop = 0;
        } else {
            layoutTop = originTop;
        }

        // Move the view by changing its margins inside the parent RelativeLayout
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // repositionTask is posted only when the margins change; once they match, no new post is
        // made, which ends the chain of layout passes.
        if (lp.leftMargin != layoutLeft || lp.topMargin != layoutTop) {
            lp.setMargins(layoutLeft, layoutTop, 0, 0);
            post(repositionTask);
        }
    }

    public void setEmoticonResource(final StickerInfo sticker) {
        if (null != previewLayout && null != sticker) {
            previewLayout.setEmoticonResource(sticker);
        }
    }

    public void setOnAutoHidingListener(EmoticonPreviewLayout.OnAutoHidingListener listener) {
        if (null != previewLayout) {
            previewLayout.setOnAutoHidingListener(listener);
        }
    }
}
