package com.google.android.material.textfield;

import android.graphics.Canvas;
import android.view.View;

import kakao.channel.category.ChannelItemViewHolder;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import app.feed.ui.VideoListView;
import app.click.WriteMessageView;

/**
 * Click listener shared by many layouts: type picks the handler, and target is the object that
 * handler belongs to (the layout that made the listener). A target of another type than its case
 * casts to fails with ClassCastException on the click.
 */
public final class u_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public u_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 13:
                // The channel's profile image opens its profile.
                ((ChannelItemViewHolder<?>) this.target).openProfile();
                return;
            case 14: {
                // Undo: one stroke fewer is applied, and the drawing layer is rebuilt from the
                // flattened base layer and the strokes still applied.
                FingerDrawView drawView = ((FingerDrawPanel) this.target).drawView;
                if (drawView.stackIndex <= 0) {
                    return;
                }
                drawView.stackIndex--;
                drawView.canvasBitmap.eraseColor(0);
                Canvas drawCanvas = drawView.drawCanvas;
                drawCanvas.drawBitmap(drawView.baseBitmap, 0.0f, 0.0f, drawView.bitmapPaint);
                for (int i = 0; i < drawView.stackIndex; i++) {
                    drawView.strokes.get(i).draw(drawCanvas);
                }
                drawView.invalidate();
                drawView.notifyStateChanged();
                return;
            }
            case 20:
                // Retry after a failed first load.
                ((VideoListView) this.target).presenter.firstFetch();
                return;
            case 25: {
                // The action bar's home button.
                WriteMessageView layout = (WriteMessageView) this.target;
                if (layout.listener != null) {
                    layout.listener.onHomePressed();
                }
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
