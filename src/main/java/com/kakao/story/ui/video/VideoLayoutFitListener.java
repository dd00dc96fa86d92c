/*
 * Sizes the touch layout to the video's aspect ratio once the root layout has been measured. It
 * then removes itself, so it acts on a single layout pass.
 */
package com.kakao.story.ui.video;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class VideoLayoutFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoEditFragment owner;

    public VideoLayoutFitListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        final VideoEditFragment owner = this.owner;
        owner.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        float ar;
        // If the root's height/width is less than the video's, the height minus the progress bar
        // limits the size and equal side margins center the area; otherwise the full width sets
        // the height. Example: a 1000x1000 root, a 100-high bar and a 1000x2000 video give 1 < 2,
        // so the usable height is 900, the width 450, the margins 275 each and the height 900.
        if ((float)owner.rootLayout.getHeight() / (float)owner.rootLayout.getWidth() < (float)owner.editInfo.getVideoHeight() / (float)owner.editInfo.getVideoWidth()) {
            ar = (float)(owner.rootLayout.getHeight() - owner.progressBar.getHeight());
            ar = (int)((float)owner.editInfo.getVideoWidth() / (float)owner.editInfo.getVideoHeight() * ar);
            ((ViewGroup.MarginLayoutParams)owner.touchLayout.getLayoutParams()).leftMargin = (owner.rootLayout.getWidth() - (int)ar) / 2;
            ((ViewGroup.MarginLayoutParams)owner.touchLayout.getLayoutParams()).rightMargin = (owner.rootLayout.getWidth() - (int)ar) / 2;
            owner.touchLayout.getLayoutParams().height = (int)((float)owner.editInfo.getVideoHeight() / (float) owner.editInfo.getVideoWidth() * ar);
            owner.touchLayout.requestLayout();
        } else {
            ar = (float)owner.rootLayout.getWidth();
            owner.touchLayout.getLayoutParams().height = (int)((float)owner.editInfo.getVideoHeight() / (float)owner.editInfo.getVideoWidth() * ar);
            owner.touchLayout.requestLayout();
        }
    }
}
