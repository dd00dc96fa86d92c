/*
 * Runnable posted to a handler that hands the bitmap and the task's callback tag to the task's
 * callback on the handler's thread.
 */
package image.filter;

import android.graphics.Bitmap;

public final class FilterResultDelivery implements Runnable {
    public final FilterTask task;
    public final Bitmap bitmap;

    public FilterResultDelivery(FilterTask task, Bitmap bitmap, Exception e) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        task.callback.onFilterResult(bitmap, task.callbackTag);
    }
}
