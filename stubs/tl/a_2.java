// Stands in for io.reactivex.schedulers.Schedulers under its renamed name tl.a_2, whose scheduler fields are
// renamed in the order the library declares them: a is SINGLE, b is COMPUTATION.
package tl;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static final Scheduler a = Schedulers.single();
    public static final Scheduler b = Schedulers.computation();

    private a_2() {
    }
}
