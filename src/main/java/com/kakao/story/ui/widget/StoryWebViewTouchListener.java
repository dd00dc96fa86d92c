/*
 * Touch listener for a StoryWebView. When the finger lifts while action mode has started and the
 * active flag is set, it schedules selectionRunnable and resets that state. Every event is then
 * passed to gestureHelper, whose result is returned.
 */
package com.kakao.story.ui.widget;

import android.view.MotionEvent;
import android.view.View;

public final class StoryWebViewTouchListener implements View.OnTouchListener {

    public final StoryWebView storyWebView;

    public StoryWebViewTouchListener(StoryWebView storyWebView) {
        this.storyWebView = storyWebView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        StoryWebView storyWebView = this.storyWebView;
        if (storyWebView.isActionModeStarted && storyWebView.active && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The delay is twice lastEventTime; for example, 150 gives a 300 delay on the view's
            // handler.
            storyWebView.handler.postDelayed(storyWebView.selectionRunnable, storyWebView.lastEventTime * 2);
            storyWebView.lastEventTime = 0L;
            // Clearing active means only one post happens until something sets the flag again.
            storyWebView.active = false;
        }
        return storyWebView.gestureHelper.onTouchEvent(motionEvent);
    }
}
