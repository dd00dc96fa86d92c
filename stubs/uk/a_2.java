// Stands in for Hilt's RetainedLifecycleImpl under its renamed name: the listeners (a) told when the
// retained component's view model is cleared.
package uk;

import java.util.HashSet;

public final class a_2 implements sk.a_2 {
    public final HashSet<wk.a_2> a = new HashSet<>();
}
