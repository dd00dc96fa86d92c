// Stands in for io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2) under its renamed name dl.a_2:
// a is mainThread.
package dl;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private static volatile b_2 mainThread;

    private a_2() {
    }

    /** mainThread: the scheduler that runs work on the main looper. */
    public static b_2 a() {
        b_2 scheduler = mainThread;
        if (scheduler == null) {
            scheduler = new b_2(AndroidSchedulers.mainThread());
            mainThread = scheduler;
        }
        return scheduler;
    }
}
