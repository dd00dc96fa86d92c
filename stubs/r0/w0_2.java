// Stand-in for AndroidX core's ViewPropertyAnimatorCompat (androidx.core.view) under its renamed
// short name r0.w0_2, the value type of ViewCompat's animator map (r0.i0_2.a); it hands on to the
// library's animator for its view.
package r0;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class w0_2 {
    public final ViewPropertyAnimatorCompat animator;

    public w0_2(View view) {
        this.animator = ViewCompat.animate(view);
    }
}
