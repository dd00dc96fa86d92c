/*
 * Holds three untyped objects and a long delay, which three callbacks interpret in different ways.
 * As a resolver it schedules a callable on a delegating executor's scheduler after the delay. As a
 * deferred handler it prepares a native session once a provider is available. As a critical
 * section it deletes uploaded events and then records the next upload time. Each use casts the
 * fields to its own types, so the instance must be built with the arguments that match the
 * interface it is used through.
 */
package app.scheduling;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import concurrent.DelegatingScheduledExecutor;
import concurrent.DelegatingScheduledFuture;
import concurrent.ScheduledCallTask;
import core.NativeComponent;
import deferred.Deferred;
import deferred.Provider;
import app.callbacks.EventStore;
import com.google.android.datatransport.runtime.TransportContext;
import session.SessionData;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DelayedScheduleTask implements SynchronizationGuard.CriticalSection, DelegatingScheduledFuture.Resolver, Deferred.DeferredHandler {

    public final Object first;

    public final Object second;

    public final long delay;

    public final Object third;

    @Override
    public final ScheduledFuture addCompleter(DelegatingScheduledFuture.Completer completer) {
        DelegatingScheduledExecutor executor = (DelegatingScheduledExecutor) this.first;
        Callable callable = (Callable) this.second;
        TimeUnit timeUnit = (TimeUnit) this.third;
        executor.getClass();
        // Wraps the callable together with the executor and the completer, then schedules it on
        // the executor's scheduler after delay in the given unit.
        return executor.scheduler.schedule(new ScheduledCallTask(executor, callable, completer), this.delay, timeUnit);
    }

    @Override
    public final void handle(Provider provider) {
        String firstValue = (String) this.first;
        String secondValue = (String) this.second;
        SessionData sessionData = (SessionData) this.third;
        ((NativeComponent) provider.get()).prepareSession(firstValue, secondValue, this.delay, sessionData);
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        Iterable iterable = (Iterable) this.second;
        TransportContext transportContext = (TransportContext) this.third;
        EventStore eventStore = uploader.eventStore;
        eventStore.deleteEvents(iterable);
        // Deletion happens before the upload time is set. The stored time is the clock's current
        // time plus delay, so time 1,000 with delay 500 records 1,500.
        eventStore.updateLastUpload(uploader.clock.getTime() + this.delay, transportContext);
        return null;
    }

    public DelayedScheduleTask(Object first, Object second, long delay, Object third) {
        this.first = first;
        this.second = second;
        this.delay = delay;
        this.third = third;
    }

    /**
     * The delay comes last here, but the fields land in the same slots that execute reads.
     */
    public DelayedScheduleTask(Uploader uploader, Iterable iterable, TransportContext transportContext, long delay) {
        this.first = uploader;
        this.second = iterable;
        this.third = transportContext;
        this.delay = delay;
    }
}
