/*
 * Wraps one Kotlin Function1 so it can serve as a g_2.a_2 error listener, an RxJava Function or an
 * RxJava Consumer. Every entry point passes its argument straight to function. kind only decides,
 * in apply, which type the result is cast to.
 */
package app.callback;

import android.util.Pair;

import ce.BucketLoader;

import network.BaseBindingView2;

import com.kakao.adfit.common.volley.VolleyError;
import com.kakao.adfit.common.volley.g_2;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.finger_draw.FingerDrawActivity;
import com.kakao.story.util.MainThreadDispatcher;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements g_2.a_2, Function, Consumer {
    /**
     * In accept, every value of kind (2, 3 or any other) takes the same path; in apply, 1 means
     * MediaItem and anything else means BaseBindingView2.
     */
    public final int kind;
    public final Function1 function;

    public CallbackAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void a(VolleyError volleyError) {
        Function1 function = this.function;
        // Ignores kind and calls function without a null check.
        function.invoke(volleyError);
    }

    @Override
    public final void accept(Object obj) {
        int num = this.kind;
        Function1 function = this.function;
        switch (num) {
            case 2:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            case 3:
                int defaultCode = FingerDrawActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        int num = this.kind;
        Function1 function = this.function;
        switch (num) {
            case 1:
                ArrayList countThresholds = BucketLoader.countThresholds;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // apply rejects a null input through this check, while accept passes null on to
                // function.
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (MediaItem)function.invoke(obj);
            default:
                PublishSubject<Pair<Runnable, Runnable>> mainQueue = MainThreadDispatcher.mainQueue;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(obj, "p0");
                // A result of any other type throws ClassCastException here; for example, kind 0
                // expects BaseBindingView2, while kind 1 expects MediaItem.
                return (BaseBindingView2)function.invoke(obj);
        }
    }
}
