// Stands in for io.reactivex.internal.functions.Functions under its renamed name hl.a_2: b is EMPTY_ACTION (of the
// renamed class b_2, EmptyAction), a_3 is Array2Func, the zipper that calls a BiFunction with the two values of
// an array. Both real classes are private to the library, so these hand on to Functions.EMPTY_ACTION and
// Functions.toFunction.
package hl;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

public final class a_2 {
    public static final b_2 b = new b_2();

    private a_2() {
    }

    /** Array2Func: applies the BiFunction to the two values of the array. */
    public static final class a_3<T1, T2, R> implements Function<Object[], R> {
        private final Function<Object[], R> function;

        public a_3(BiFunction<? super T1, ? super T2, ? extends R> f) {
            this.function = Functions.toFunction(f);
        }

        @Override
        public R apply(Object[] values) throws Exception {
            return function.apply(values);
        }
    }

    /** EmptyAction: does nothing. */
    public static final class b_2 implements Action {
        @Override
        public void run() throws Exception {
            Functions.EMPTY_ACTION.run();
        }

        @Override
        public String toString() {
            return Functions.EMPTY_ACTION.toString();
        }
    }
}
