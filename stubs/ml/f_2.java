// Stands in for io.reactivex.internal.operators.single.SingleZipArray under its renamed name ml.f_2: a Single that
// waits for all its sources and signals the zipper's result of their values (in source order). The work is done
// by the real Single.zipArray.
package ml;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class f_2<T, R> extends cl.l_2<R> {
    private final Single<R> zipped;

    public f_2(Function<? super Object[], ? extends R> zipper, SingleSource<? extends T>[] sources) {
        this.zipped = Single.zipArray(zipper, sources);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        zipped.subscribe(observer);
    }
}
