// Stands in for the synthetic view lookup (Kotlin Android extensions' findViewById cache) merged under the
// renamed name a2.a_2: S finds the view with the id under the given root.
package a2;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** root.findViewById(id) */
    public static View S(int id, View root) {
        return root.findViewById(id);
    }
}
