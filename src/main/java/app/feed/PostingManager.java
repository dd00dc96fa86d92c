/*
 * Runs postings one at a time on a single thread named "posting", keeping each pending task in
 * futures under its posting id until it ends. A failed posting has its stack trace printed and is
 * still removed from the map.
 */
package app.feed;

import com.kakao.story.data.model.posting.PostingModel;
import lib.app.common.thread.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class PostingManager extends ObservableViewModel {
    public static final int _DEFAULT_VALUE = 0;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("posting"));
    /**
     * Maps the Long posting id to its FutureTask, and the task's finally block removes the entry.
     */
    public final ConcurrentHashMap futures = new ConcurrentHashMap();

    public static final class SingletonHolder {
        /**
         * Holder idiom: the JVM builds INSTANCE on first access to this class.
         */
        public static final PostingManager INSTANCE = new PostingManager();
    }

    public final void submitPosting(PostingModel posting) {
        // Runs the posting on the single worker thread; the pending future is dropped once it ends
        FutureTask<Object> future = new FutureTask<>(() -> {
            try {
                posting.getId();
                posting.post();
            } catch (Exception e) {
                // The exception is swallowed, so the future completes normally.
                e.printStackTrace();
            } finally {
                this.futures.remove(Long.valueOf(posting.getId()));
            }
        }, null);
        // put runs before execute, so the finally removal cannot happen before the entry exists.
        // When two postings share an id, the second put replaces the first entry, and the first
        // task's finally then removes the second's entry.
        this.futures.put(Long.valueOf(posting.getId()), future);
        this.executor.execute(future);
    }
}
