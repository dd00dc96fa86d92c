// Stand-in for AndroidX Fragment's SpecialEffectsController (package-private in the fragment
// library) under its renamed name: the pending operations (c_2), the operation that moves a
// fragment view to its final state (b_2), and a() which applies that state once its effects end.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class o0_2 {
    public final List<c_2> pendingOperations = new ArrayList<>();

    /** Applies the operation's final state if it is still pending. */
    public static void a(o0_2 controller, b_2 operation) {
        if (controller.pendingOperations.contains(operation)) {
            operation.applyState();
        }
    }

    /** An operation with special effects (transitions, animations) still running. */
    public static class c_2 {
        public final Set<Object> specialEffects = new HashSet<>();
        public boolean complete;

        public void addSpecialEffect(Object effect) {
            specialEffects.add(effect);
        }

        /** The effect has ended; the operation completes when no effect is left. */
        public final void c(Object effect) {
            if (specialEffects.remove(effect) && specialEffects.isEmpty()) {
                complete = true;
            }
        }
    }

    /** An operation on one fragment's view: it ends with the view at finalVisibility. */
    public static class b_2 extends c_2 {
        public final View view;
        public final int finalVisibility;

        public b_2(View view, int finalVisibility) {
            this.view = view;
            this.finalVisibility = finalVisibility;
        }

        public void applyState() {
            if (view != null) {
                view.setVisibility(finalVisibility);
            }
        }
    }
}
