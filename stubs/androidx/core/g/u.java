// Stands in for androidx.core.view.ViewCompat (AndroidX core) under its renamed short name androidx.core.g.u.
package androidx.core.g;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class u {
    private u() {
    }

    /** setLayerType with no paint: 1 is LAYER_TYPE_SOFTWARE, 2 LAYER_TYPE_HARDWARE. */
    public static void d(View view, int layerType) {
        ViewCompat.setLayerType(view, layerType, null);
    }

    /** postInvalidateOnAnimation. */
    public static void e(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
