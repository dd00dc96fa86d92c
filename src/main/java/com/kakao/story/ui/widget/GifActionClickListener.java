/*
 * Click listener that calls onTap on the given GifActionListener for each click, and does nothing
 * when that listener is null.
 */
package com.kakao.story.ui.widget;

import android.view.View;

public final class GifActionClickListener
        implements View.OnClickListener {
    final StoryGifImageView view;
    final StoryGifImageView.GifActionListener listener;

    public GifActionClickListener(StoryGifImageView view, StoryGifImageView.GifActionListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            this.listener.onTap();
        }
    }
}
