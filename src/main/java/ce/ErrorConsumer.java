/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so that loadBuckets can pass its error lambda
 * to LambdaObserver. The value given to accept goes to the wrapped function unchanged.
 */
package ce;

import android.util.Pair;

import com.kakao.story.util.MainThreadDispatcher;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer implements Consumer {

    public final int kind;

    public ErrorConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.callback = function;
    }

    @Override
    public final void accept(Object obj) {
        // Every kind (0, 1 or any other value) ends in the same invoke call, and BucketLoader
        // passes 0. A null function makes the null check throw before the call.
        switch ((this).kind) {
            case 0: {
                final Function1 function = this.callback;

                Intrinsics.checkNotNullParameter(function, "$tmp0");

                function.invoke(obj);

                return;
            }
            case 1: {
                final Function1 function = this.callback;

                Intrinsics.checkNotNullParameter(function, "$tmp0");

                function.invoke(obj);
                return;
            }
            default: {
                final PublishSubject<Pair<Runnable, Runnable>> mainQueue = MainThreadDispatcher.mainQueue;
                final Function1 function = this.callback;

                Intrinsics.checkNotNullParameter(function, "$tmp0");

                function.invoke(obj);

                return;
            }
        }
    }

    public final Function1 callback;
}
