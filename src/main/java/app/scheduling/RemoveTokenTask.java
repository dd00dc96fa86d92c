/*
 * As a Task continuation, it removes the entry stored under a string key from the holder's task
 * map under the holder's lock, then passes the incoming task through. As a critical section, it
 * inserts a batch of events into the uploader's event store.
 */
package app.scheduling;

import firebase.messaging.TaskExecutorHolder;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RemoveTokenTask implements SynchronizationGuard.CriticalSection, Continuation {

    public final Object target;

    public final Object argument;

    @Override
    public final Object then(Task task) {
        TaskExecutorHolder taskExecutorHolder = (TaskExecutorHolder) this.target;
        String str = (String) this.argument;
        synchronized (taskExecutorHolder) {
            taskExecutorHolder.tasks.remove(str);
        }
        // Returning the same task lets later continuations see its original result or failure.
        return task;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.target;
        uploader.eventStore.insertEvents((Iterable) this.argument);
        return null;
    }

    public RemoveTokenTask(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }
}
