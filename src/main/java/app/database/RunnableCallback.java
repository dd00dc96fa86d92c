package app.database;

import app.di.ReleaseSecondLatchTask;

/**
 * a callback that runs the given runnable once the AsyncTask has finished, whatever its result.
 */
public final class RunnableCallback implements ResultCallback<Integer> {
    public final Runnable runnable;

    public RunnableCallback(final ReleaseSecondLatchTask runnable) {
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
