/*
 * Declares a closeable store of BaseBindingView2 events grouped by target context, with per-target
 * reads, batched fetches, pending checks and last-upload times, plus store-wide inserts, deletes
 * and size.
 */
package app.callbacks;

import java.io.Closeable;

public interface EventStore extends Closeable {

    Iterable<x3.s_2> getTargets();

    Iterable<BaseBindingView2> getEvents(x3.s_2 targetContext);

    void insertEvents(Iterable<BaseBindingView2> events);

    void deleteEvents(Iterable<BaseBindingView2> events);

    int getSize();

    boolean hasPendingEvents(x3.s_2 targetContext);

    long getLastUploadTime(x3.s_2 targetContext);

    void updateLastUpload(long time, x3.s_2 targetContext);

    StoredEvent getEventBatch(x3.s_2 targetContext, x3.n_2 preferences);
}
