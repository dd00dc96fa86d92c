package app.rx.operators;

/**
 * Base for operators that subscribe to a single upstream source.
 */
public abstract class SourceOperator<T, R> extends cl.d_2<R> {

    public final cl.d_2<T> source;

    public SourceOperator(SourceFlowable source) {
        this.source = source;
    }
}
