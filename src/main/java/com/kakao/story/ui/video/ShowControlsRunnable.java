/*
 * Makes the edit fragment's progress bar and background-music name label visible. As a Runnable,
 * it can be posted to run later.
 */
package com.kakao.story.ui.video;

import android.view.View;

public final class ShowControlsRunnable implements Runnable {
    public final VideoEditFragment owner;

    public ShowControlsRunnable(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoEditFragment owner = this.owner;
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.bgmNameText.setVisibility(View.VISIBLE);
    }
}
