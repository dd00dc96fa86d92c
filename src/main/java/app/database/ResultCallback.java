package app.database;

/**
 * a callback receiving the result of a task.
 *
 * @param <T> result type
 */
public interface ResultCallback<T> {
    /**
     * Receives null when the task failed, because AsyncTask passes null on an exception.
     */
    void onResult(T result);
}
