// Stands in for Hilt's RetainedLifecycleImpl under its renamed name: the listeners (a) told when the
// retained component's view model is cleared. The caller reads the set itself, which the real class
// keeps private.
package uk;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

import java.util.HashSet;

public final class a_2 implements ActivityRetainedLifecycle {
    public final HashSet<RetainedLifecycle.OnClearedListener> a = new HashSet<>();

    @Override
    public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        a.add(listener);
    }

    @Override
    public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        a.remove(listener);
    }
}
