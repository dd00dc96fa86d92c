package app.article.ui;

/**
 * Implements both interfaces over one function. Every branch calls function.invoke with the value
 * unchanged, so kind does not alter the result.
 */
public final class RxFunctionWrapper implements fl.b_2, fl.c_2 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public RxFunctionWrapper(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // fl.b_2
    public final void accept(Object value) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1 function = this.function;
        switch (kind) {
            case 0:
                function.invoke(value);
                return;
            default:
                function.invoke(value);
                return;
        }
    }

    @Override // fl.c_2
    public final Object apply(Object value) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1 function = this.function;
        switch (kind) {
            case 1:
                return function.invoke(value);
            default:
                // The function's result is returned as is.
                return function.invoke(value);
        }
    }
}
