/*
 * Base for operators that keep a SourceFlowable as their upstream source.
 */
package app.rx.operators;

import io.reactivex.Flowable;

public abstract class SourceOperator<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public SourceOperator(SourceFlowable source) {
        this.source = source;
    }
}
