package com.kakao.story.ui.video;

public final class HideViewRunnable implements Runnable {
    public final VideoEditFragment holder;

    public HideViewRunnable(VideoEditFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void run() {
        this.holder.intensityText.setVisibility(4);
    }
}
