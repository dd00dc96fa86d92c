// Stands in for several top-level Kotlin and library helpers merged under the renamed name z8.b_2; each member
// hands on to the one it stands for: kotlin.enums.EnumEntriesKt (K), kotlinx.coroutines.BuildersKt.launch (i0),
// androidx.lifecycle.LifecycleOwnerKt (Q), okio.Okio (i, j, F0), RxJava's BackpressureHelper and Exceptions
// (f, s0, K0) and requireNonNull checks (v0 RxJava style, v Glide's Preconditions), view helpers (B0, z).
package z8;

import android.view.View;

import com.bumptech.glide.util.Preconditions;

import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class b_2 {
    private b_2() {
    }

    /** enumEntries(values): the enum's entries as a list */
    public static <E extends Enum<E>> EnumEntries<E> K(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    /**
     * launch(scope, context, start, block) with the defaults mask of the Kotlin call: bit 1 leaves the
     * context at EmptyCoroutineContext, bit 2 the start at CoroutineStart.DEFAULT.
     */
    public static Job i0(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaultsMask) {
        if ((defaultsMask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    /** lifecycleScope of a LifecycleOwner */
    public static LifecycleCoroutineScope Q(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** Okio.buffer(sink) */
    public static BufferedSink i(Sink sink) {
        return Okio.buffer(sink);
    }

    /** Okio.buffer(source) */
    public static BufferedSource j(Source source) {
        return Okio.buffer(source);
    }

    /** Okio.source(inputStream) */
    public static Source F0(InputStream inputStream) {
        return Okio.source(inputStream);
    }

    /** BackpressureHelper.add(requested, n): adds n to the demand, capped at Long.MAX_VALUE */
    public static long f(AtomicLong requested, long n) {
        return BackpressureHelper.add(requested, n);
    }

    /** BackpressureHelper.produced(requested, n): takes n off the demand unless it is unbounded */
    public static long s0(AtomicLong requested, long n) {
        return BackpressureHelper.produced(requested, n);
    }

    /** Exceptions.throwIfFatal(throwable) */
    public static void K0(Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
    }

    /** requireNonNull(value, message), the message first as in these calls */
    public static <T> T v0(String message, T value) {
        return Objects.requireNonNull(value, message);
    }

    /** Glide's Preconditions.checkNotNull(value, message), the message first as in these calls */
    public static <T> T v(String message, T value) {
        return Preconditions.checkNotNull(value, message);
    }

    /** View.isVisible = visible: VISIBLE when true, else GONE */
    public static void B0(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** setOnClickListener with a Kotlin lambda: each click invokes it with the clicked view */
    public static void z(View view, final Function1<? super View, ?> onClick) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.invoke(v);
            }
        });
    }
}
