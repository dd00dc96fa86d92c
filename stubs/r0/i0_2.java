// Stand-in for AndroidX core's ViewCompat (androidx.core.view.ViewCompat) under its renamed short
// name r0.i0_2, with its nested API-level helpers: the members hand on to the library's ViewCompat.
package r0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class i0_2 {
    /** The view property animators made so far, by view. */
    public static final WeakHashMap<View, w0_2> a = new WeakHashMap<>();

    private i0_2() {
    }

    /** ViewCompat's API 20 helpers. */
    public static final class c_2 {
        private c_2() {
        }

        /** Asks for a new dispatch of window insets to the view. */
        public static void c(View view) {
            ViewCompat.requestApplyInsets(view);
        }
    }

    /** ViewCompat's API 21 helpers. */
    public static final class d_2 {
        private d_2() {
        }

        /** Sets the listener that receives the window insets applied to the view. */
        public static void u(View view, OnApplyWindowInsetsListener listener) {
            ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        }
    }
}
