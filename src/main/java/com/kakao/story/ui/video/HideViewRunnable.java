/*
 * Runnable that hides the held fragment's intensityText with INVISIBLE, which keeps its layout
 * space, unlike GONE.
 */
package com.kakao.story.ui.video;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final VideoEditFragment holder;

    public HideViewRunnable(VideoEditFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void run() {
        this.holder.intensityText.setVisibility(View.INVISIBLE);
    }
}
