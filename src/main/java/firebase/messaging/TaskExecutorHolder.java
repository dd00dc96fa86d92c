/*
 * Holds the executor given at construction, typed only as an Executor, next to an initially empty
 * raw ArrayMap named tasks.
 */
package firebase.messaging;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.collection.ArrayMap;

public final class TaskExecutorHolder {
    public final Executor executor;
    public final ArrayMap tasks = new ArrayMap<>();

    public TaskExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }
}
