/*
 * Ties an EmoticonImageSpan's animation to its host view's window attachment: on attach the span
 * is halted on its first frame, and on detach it is stopped, its decoded frames are dropped and
 * its resources are released.
 */
package com.kakao.emoticon.ui.widget;

import android.view.View;

import com.kakao.rensario.image.lib.AnimatedFrameView;
import com.kakao.rensario.image.lib.DecodedFrame;
import com.kakao.rensario.image.lib.FrameDecoder;

import java.util.concurrent.ConcurrentHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final EmoticonImageSpan span;

    public AttachStateListener(final EmoticonImageSpan span) {
        this.span = span;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        final AnimatedFrameView target = span;
        // Animation restarts later from EmoticonImageSpan.draw, which calls start() for
        // non-sticker items once the span intersects the visible area.
        target.stop();
        target.showFrame(0);
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        final AnimatedFrameView target = span;
        target.detach();
        target.stop();
        // The decoder and its frame cache can each be null, so both are checked before clearing.
        if (target.decoder != null) {
            final FrameDecoder decoder = target.decoder;
            final ConcurrentHashMap<Integer, DecodedFrame> frameCache = decoder.frameCache;
            if (frameCache != null && !frameCache.isEmpty()) {
                decoder.frameCache.clear();
            }
        }
        target.release();
    }
}
