/*
 * Queues pairs of runnables on two RxJava PublishSubjects and runs each pair through one pipeline:
 * the first runnable on an io worker, then the second on the main scheduler. The static
 * initializer creates both subjects, subscribes them, and hands an instance to the application's
 * addDisposable. Each post first checks whether its subscription is disposed and subscribes again
 * before emitting, so dispose only pauses delivery until the next post. The main and background
 * queues differ only in which subject and field they use; subscribeQueue builds the same chain for
 * both.
 */
package com.kakao.story.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.logging.AppLog;
import com.kakao.story.android.application.GlobalApplication;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.ObservableTimeInterval;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.PublishSubject;
import ob.Disposable;
import scheduler.android.MainSchedulers;

import java.util.concurrent.TimeUnit;

public final class MainThreadDispatcher implements Disposable {
    /**
     * Replaced by a new subscription whenever a post finds it disposed.
     */
    public static LambdaObserver mainDisposable;
    /**
     * A PublishSubject keeps nothing, so a pair emitted while no observer is subscribed is lost.
     * This is why each post resubscribes before calling onNext.
     */
    public static final PublishSubject<Pair<Runnable, Runnable>> mainQueue;
    public static final PublishSubject<Pair<Runnable, Runnable>> backgroundQueue;
    public static LambdaObserver backgroundDisposable;

    static {
        MainThreadDispatcher dispatcher = new MainThreadDispatcher();
        mainQueue = PublishSubject.create();
        backgroundQueue = PublishSubject.create();
        new Handler(Looper.getMainLooper());
        subscribeMain();
        backgroundDisposable = subscribeQueue(backgroundQueue);
        // Passing the instance to addDisposable is how dispose() becomes reachable; this class
        // keeps no other reference to it.
        GlobalApplication.Companion.getInstance().addDisposable(dispatcher);
    }

    public static void postMain(Runnable runnable) {
        LambdaObserver current = mainDisposable;
        // dispose() or an error leaves the old observer disposed, and a disposed observer is never
        // reused. The new subscription must exist before onNext below.
        if (current != null && current.isDisposed()) {
            subscribeMain();
        }
        Pair pair = new Pair<>(runnable, null);
        mainQueue.onNext(pair);
    }

    /**
     * Same as postMain, except the pair carries cancelRunnable instead of null as its second
     * element.
     */
    public static void postMainWithCancel(Runnable runnable, Runnable cancelRunnable) {
        LambdaObserver current = mainDisposable;
        if (current != null && current.isDisposed()) {
            subscribeMain();
        }
        Pair pair = new Pair<>(runnable, cancelRunnable);
        mainQueue.onNext(pair);
    }

    /**
     * Feeds the background subject, which goes through the same chain as the main one.
     */
    public static void postBackground(Runnable runnable) {
        LambdaObserver current = MainThreadDispatcher.backgroundDisposable;
        PublishSubject queue = MainThreadDispatcher.backgroundQueue;
        if (current != null && current.isDisposed()) {
            MainThreadDispatcher.backgroundDisposable = subscribeQueue(queue);
        }
        queue.onNext(new Pair<>(runnable, null));
    }

    public static void postBackgroundWithCancel(Runnable runnable, Runnable cancelRunnable) {
        LambdaObserver current = MainThreadDispatcher.backgroundDisposable;
        PublishSubject queue = MainThreadDispatcher.backgroundQueue;
        if (current != null && current.isDisposed()) {
            MainThreadDispatcher.backgroundDisposable = subscribeQueue(queue);
        }
        queue.onNext(new Pair<>(runnable, cancelRunnable));
    }

    public static void subscribeMain() {
        mainDisposable = subscribeQueue(mainQueue);
    }

    // Runs the queued pairs through the worker pipeline and delivers them on the main scheduler.
    public static LambdaObserver subscribeQueue(PublishSubject queue) {
        try {
            // observeOn delivers items one at a time, so the first runnables from one queue run in
            // posting order, one after another.
            Observable observed = queue.observeOn(Schedulers.io());
            // Runs the first runnable of each pair on the worker and passes the pair on.
            Function transform = pair -> RunnablePairRunner.INSTANCE.invoke(pair);
            Observable transformed = new ObservableMap<>(observed, transform);
            // Wrapping each pair in Observable.just and flat-mapping it back adds no items. The
            // merge runs with unbounded concurrency and does not delay errors.
            Function mapper = pair -> Observable.just(pair);
            int bufferSize = Observable.bufferSize();
            ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            Observable merged;
            // This scalar path applies only when the mapped source is a constant; a null constant
            // becomes an empty source.
            if (transformed instanceof ScalarCallable) {
                Object value = ((ScalarCallable) transformed).call();
                if (value == null) {
                    merged = ObservableEmpty.INSTANCE;
                } else {
                    merged = ObservableScalarXMap.scalarXMap(value, mapper);
                }
            } else {
                merged = new ObservableFlatMap<>(transformed, mapper, false, Integer.MAX_VALUE, bufferSize);
            }
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.computation();
            ObjectHelper.requireNonNull(unit, "timeUnit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // ObservableTimeInterval wraps each pair in a Timed value measured in seconds on the
            // computation scheduler. Only the wrapped value is used afterwards, and observeOn
            // moves delivery to the main scheduler.
            Observable onMain = new ObservableTimeInterval<>(merged, unit, scheduler).observeOn(MainSchedulers.getMainScheduler());
            // Each pair arrives wrapped with its time interval; its second runnable runs on the main thread.
            Consumer onNext = timed -> SecondRunnableInvoker.INSTANCE.invoke(((Timed) timed).value());
            // An error ends the subscription; the next post subscribes again.
            Consumer<Throwable> onError = AppLog::logThrowable;
            Action onComplete = Functions.EMPTY_ACTION;
            // The last argument is the onSubscribe hook, left empty. The returned observer also
            // serves as the subscription handle that the posts check with isDisposed.
            LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
            onMain.subscribe(observer);
            return observer;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword is there only for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disposes both subscriptions but leaves the subjects alive, so a later post resubscribes and
     * delivery resumes.
     */
    @Override
    public final void dispose() {
        LambdaObserver main = mainDisposable;
        if (main != null) {
            DisposableHelper.dispose(main);
        }
        LambdaObserver background = MainThreadDispatcher.backgroundDisposable;
        if (background != null) {
            DisposableHelper.dispose(background);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
