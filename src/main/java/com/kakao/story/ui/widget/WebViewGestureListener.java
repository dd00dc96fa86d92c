/*
 * Records gesture data on StoryWebView. onScroll hides the share text, sets active, and stores the
 * larger scroll distance in zoomScale. onFling later divides zoomScale by the fling velocity to
 * set lastEventTime. Both methods return the default handler's result.
 */
package com.kakao.story.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StoryWebView this$0;

    public WebViewGestureListener(StoryWebView storyWebView) {
        this.this$0 = storyWebView;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Outside action mode, or when the fling does not end on ACTION_UP, lastEventTime is reset
        // to 0.
        if (!this.this$0.isActionModeStarted || motionEvent2.getAction() != MotionEvent.ACTION_UP) {
            this.this$0.lastEventTime = 0;
        } else {
            // Gesture time plus scroll speed over the slower moving axis, in ms. With scrollSpeed 20 and
            // velocities 2000 and 500, 40 ms is added.
            float slowerVelocity = Math.min(Math.abs(velocityX), Math.abs(velocityY));
            // A fling along one axis has a slower velocity of zero, so the faster one is used.
            // When both are zero nothing is added, which avoids dividing by zero.
            if (slowerVelocity == 0.0f) {
                slowerVelocity = Math.max(Math.abs(velocityX), Math.abs(velocityY));
            }
            long flingTime = slowerVelocity == 0.0f ? 0 : Math.abs((long) ((this.this$0.zoomScale / slowerVelocity) * 1000.0f));
            this.this$0.lastEventTime = (motionEvent2.getEventTime() - motionEvent2.getDownTime()) + flingTime;
        }
        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        this.this$0.hideShareText();
        this.this$0.active = true;
        StoryWebView storyWebView = this.this$0;
        storyWebView.zoomScale = Math.max(Math.abs(distanceX), Math.abs(distanceY));
        return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
    }
}
