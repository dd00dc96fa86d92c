// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController (package-private in the fragment
// library) under its renamed name: g_2 is the transition of one operation, the special effect that
// the operation waits for.
package androidx.fragment.app;

public class c_2 {
    public static class g_2 {
        public final o0_2.c_2 operation;

        public g_2(o0_2.c_2 operation) {
            this.operation = operation;
            operation.addSpecialEffect(this);
        }
    }
}
