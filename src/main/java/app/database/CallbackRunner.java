/*
 * Runnable posted by BaseDao.AsyncTask to deliver a task's result on the main thread; the
 * exception argument is not stored, so onResult receives only the result.
 */
package app.database;

public final class CallbackRunner implements Runnable {
    public final ResultCallback callback;
    public final Object result;

    public CallbackRunner(ResultCallback callback, Object result, Exception exception) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        Object value = this.result;
        this.callback.onResult(value);
    }
}
