// Stands in for Play services' TaskCompletionSource (com.google.android.gms.tasks) under the
// renamed name tasks.CompletionSource, whose complete(result) is setResult.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionSource<TResult> extends TaskCompletionSource<TResult> {

    /** Completes the task with result; a second call throws, as setResult does. */
    public void complete(TResult result) {
        setResult(result);
    }
}
