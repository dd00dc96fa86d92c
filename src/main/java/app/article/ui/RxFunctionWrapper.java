/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Function interfaces, so one
 * wrapper can fill either role. accept invokes the function and drops its result, while apply
 * returns that result.
 */
package app.article.ui;

public final class RxFunctionWrapper implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public RxFunctionWrapper(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1 function = this.function;
        // Both branches, here and in apply, invoke the function in the same way, so kind does not
        // change the behaviour of either method.
        switch (kind) {
            case 0:
                function.invoke(value);
                return;
            default:
                function.invoke(value);
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object value) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1 function = this.function;
        switch (kind) {
            case 1:
                return function.invoke(value);
            default:
                return function.invoke(value);
        }
    }
}
