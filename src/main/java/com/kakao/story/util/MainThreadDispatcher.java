package com.kakao.story.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import adapters.TransformCallback;
import callback.ErrorCallback;
import callback.NextCallback;
import checks.Preconditions;
import com.kakao.story.android.application.GlobalApplication;
import core.FlowDefaults;
import core.Scheduler;
import core.Stream;
import disposal.DisposableUtil;
import functions.Actions;
import lifecycle.Disposable;
import mapping.MapperCallback;
import observer.CallbackObserver;
import scheduler.SchedulerHolder;
import scheduler.android.MainSchedulers;
import stream.EmptyStream;
import stream.FlatMapStream;
import stream.ObserveOnStream;
import stream.ScalarMapStream;
import stream.TimedStream;
import stream.TransformStream;
import subject.SuggestionSubject;
import supplier.ScalarSupplier;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide queues of (runnable, cancel runnable) pairs. Each queue is drained by one
 * subscription built in subscribeQueue.
 */
public final class MainThreadDispatcher implements Disposable {
    public static CallbackObserver mainDisposable;
    public static final SuggestionSubject<Pair<Runnable, Runnable>> mainQueue;
    public static final SuggestionSubject<Pair<Runnable, Runnable>> backgroundQueue;
    public static CallbackObserver backgroundDisposable;

    static {
        // This instance exists so the application can dispose both subscriptions through it.
        MainThreadDispatcher dispatcher = new MainThreadDispatcher();
        mainQueue = new SuggestionSubject<>();
        backgroundQueue = new SuggestionSubject<>();
        new Handler(Looper.getMainLooper());
        subscribeMain();
        backgroundDisposable = subscribeQueue(backgroundQueue);
        GlobalApplication.AppContextHolder.getInstance().addDisposable(dispatcher);
    }

    public static void postMain(Runnable runnable) {
        CallbackObserver current = mainDisposable;
        // After dispose() the old subscription is dead, and subscribing again keeps later posts
        // flowing. This is skipped while mainDisposable is null.
        if (current != null && current.isDisposed()) {
            subscribeMain();
        }
        // The second slot holds the cancel runnable; a plain post leaves it null.
        Pair pair = new Pair<>(runnable, null);
        mainQueue.onNext(pair);
    }

    public static void postMainWithCancel(Runnable runnable, Runnable cancelRunnable) {
        CallbackObserver current = mainDisposable;
        if (current != null && current.isDisposed()) {
            subscribeMain();
        }
        Pair pair = new Pair<>(runnable, cancelRunnable);
        mainQueue.onNext(pair);
    }

    public static void postBackground(Runnable runnable) {
        // The background queue uses the same pipeline as the main queue; only the subject differs.
        CallbackObserver current = MainThreadDispatcher.backgroundDisposable;
        SuggestionSubject queue = MainThreadDispatcher.backgroundQueue;
        if (current != null && current.isDisposed()) {
            MainThreadDispatcher.backgroundDisposable = subscribeQueue(queue);
        }
        queue.onNext(new Pair<>(runnable, null));
    }

    public static void postBackgroundWithCancel(Runnable runnable, Runnable cancelRunnable) {
        CallbackObserver current = MainThreadDispatcher.backgroundDisposable;
        SuggestionSubject queue = MainThreadDispatcher.backgroundQueue;
        if (current != null && current.isDisposed()) {
            MainThreadDispatcher.backgroundDisposable = subscribeQueue(queue);
        }
        queue.onNext(new Pair<>(runnable, cancelRunnable));
    }

    public static void subscribeMain() {
        mainDisposable = subscribeQueue(mainQueue);
    }

    // Runs the queued pairs through the worker pipeline and delivers them on the main scheduler.
    public static CallbackObserver subscribeQueue(SuggestionSubject queue) {
        try {
            ObserveOnStream observed = queue.observeOn(SchedulerHolder.io);
            TransformCallback transform = new TransformCallback(3, PairTransform.INSTANCE);
            TransformStream transformed = new TransformStream<>(observed, transform);
            MapperCallback mapper = new MapperCallback(5, PairFlatMapper.INSTANCE);
            int bufferSize = FlowDefaults.bufferSize;
            Preconditions.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            Preconditions.verifyPositive(bufferSize, "bufferSize");
            Stream merged;
            // A source that can give its single value up front skips the flat-map step, and a null
            // value becomes an empty stream.
            if ((Object) transformed instanceof ScalarSupplier) {
                Object value = ((ScalarSupplier) (Object) transformed).call();
                if (value == null) {
                    merged = EmptyStream.INSTANCE;
                } else {
                    merged = new ScalarMapStream<>(mapper, value);
                }
            } else {
                merged = new FlatMapStream<>(transformed, mapper, bufferSize);
            }
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = SchedulerHolder.computation;
            Preconditions.requireNonNull("timeUnit is null", unit);
            Preconditions.requireNonNull("scheduler is null", scheduler);
            Stream onMain = new TimedStream<>(merged, unit, scheduler).observeOn(MainSchedulers.getMainScheduler());
            NextCallback onNext = new NextCallback(2, SecondRunnableInvoker.INSTANCE);
            ErrorCallback onError = new ErrorCallback(2, ErrorHandler.INSTANCE);
            Actions.EmptyAction onComplete = Actions.EMPTY;
            // The returned observer is the handle that the post methods check with isDisposed and
            // that dispose() releases.
            CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
            onMain.subscribe(observer);
            return observer;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged instead of wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void dispose() {
        // A disposed subscription is replaced on the next post, so later posts still run after
        // this.
        CallbackObserver main = mainDisposable;
        if (main != null) {
            DisposableUtil.dispose(main);
        }
        CallbackObserver background = MainThreadDispatcher.backgroundDisposable;
        if (background != null) {
            DisposableUtil.dispose(background);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable passes through. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
