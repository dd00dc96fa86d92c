/*
 * Delayed task for one frame index; when run, it passes its stored left, top, right and bottom
 * edges to the view's updateFrameBounds.
 */
package com.kakao.rensario.image.lib;

public final class RenderTask extends AnimatedItemImageView.DelayedTask {

    public final AnimatedItemImageView view;
    public final int left, top, right, bottom;

    public RenderTask(AnimatedItemImageView view, int frameIndex, int l, int t, int r, int b) {
        super(frameIndex);
        this.view = view;
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    @Override
    public final void run() {
        view.updateFrameBounds(left, top, right, bottom);
    }
}
