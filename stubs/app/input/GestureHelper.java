// androidx.core's GestureDetectorCompat under a short name, with its detector in a public field
// (callers hand their touch events to detector.onTouchEvent).
package app.input;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }
}
