// Stand-in for the view property animator map of AndroidX core's ViewCompat (androidx.core.view.ViewCompat)
// under its renamed short name r0.i0_2; the library keeps that map private.
package r0;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class i0_2 {
    /** The view property animators made so far, by view. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> a = new WeakHashMap<>();

    private i0_2() {
    }
}
