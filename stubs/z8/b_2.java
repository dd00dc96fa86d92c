// Stands in for two Kotlin view helpers merged under the renamed name z8.b_2: View.isVisible = visible
// (B0; androidx.core core-ktx is not on the class path) and a click listener that invokes a Kotlin
// lambda (z).
package z8;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class b_2 {
    private b_2() {
    }

    /** View.isVisible = visible: VISIBLE when true, else GONE */
    public static void B0(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** setOnClickListener with a Kotlin lambda: each click invokes it with the clicked view */
    public static void z(View view, final Function1<? super View, ?> onClick) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.invoke(v);
            }
        });
    }
}
