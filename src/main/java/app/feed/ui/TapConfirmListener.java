/*
 * Gesture listener for the media picker whose only effect is to set isSingleMode.
 */
package app.feed.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import kotlin.jvm.internal.Intrinsics;

/**
 * 싱글 탭이 확인되면 owner의 singleMode 플래그를 세우는 listener
 */
public final class TapConfirmListener extends GestureDetector.SimpleOnGestureListener {

    public final MediaPickerView owner;

    public TapConfirmListener(MediaPickerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // BucketSelectListener needs this flag set before it sends its one-time first-change
        // callback; returning true reports the tap handled.
        owner.isSingleMode = true;
        return true;
    }

}
