package app.database;

import app.di.ReleaseLatchTask;

/**
 * a callback that runs the given runnable once the AsyncTask has finished, whatever its result.
 */
public final class RunnableCallbackAdapter implements ResultCallback<Integer> {
    public final Runnable runnable;

    public RunnableCallbackAdapter(final ReleaseLatchTask runnable) {
        this.runnable = runnable;
    }

    /**
     * Ignores the result. It runs the runnable on every call, and a null runnable makes it a
     * no-op.
     */
    @Override
    public final void onResult(final Integer result) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
