// Stands in for the gesture detector helper merged under the renamed name r0.i_2 (AndroidX's
// GestureDetectorCompat): a holds the platform GestureDetector that the callers feed touches to.
package r0;

import android.content.Context;
import android.view.GestureDetector;

public final class i_2 {
    public final GestureDetector a;

    public i_2(Context context, GestureDetector.OnGestureListener listener) {
        this.a = new GestureDetector(context, listener);
    }
}
