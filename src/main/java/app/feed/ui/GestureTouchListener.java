/*
 * Forwards every touch on the media picker to a gesture detector. When a finger lifts, it first
 * logs an "open" click action against the picker's current page code. Logging does not change the
 * result, which is whatever the detector returns for the event.
 */
package app.feed.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

public final class GestureTouchListener implements View.OnTouchListener {
    public final MediaPickerView this$0;
    public final GestureDetectorCompat $gestureDetector;

    public GestureTouchListener(MediaPickerView mediaPickerView, GestureDetectorCompat gestureDetector) {
        this.this$0 = mediaPickerView;
        this.$gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_UP 시 클릭 로그 전송
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            LogCodeResolver.PageCode pageCode = this.this$0.getPageCode();
            ClickLogAction action = ClickLogAction._MP_A_317;
            PageLogger.logActionAndClick(pageCode, LogCodeResolver.ActionCode.ActionCodeFactory.create(action),
                    PageMeta.putMeta("type", "open"), 8);
        }
        return this.$gestureDetector.onTouchEvent(motionEvent);
    }
}
