// Stands in for Play services' Tasks (com.google.android.gms.tasks) under the renamed name
// tasks.TaskUtils: complete(result) is Tasks.forResult.
package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskUtils {

    private TaskUtils() {
    }

    /** A task that has already completed with result. */
    public static <TResult> Task<TResult> complete(TResult result) {
        return Tasks.forResult(result);
    }
}
