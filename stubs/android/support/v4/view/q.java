// Stands in for ViewCompat (support library, now androidx.core.view.ViewCompat) under its renamed name
// android.support.v4.view.q: b is setElevation, o is requestApplyInsets.
package android.support.v4.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class q {
    private q() {
    }

    /** setElevation */
    public static void b(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /** requestApplyInsets */
    public static void o(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
