/*
 * Loads the media rows chosen by a mime-type string, groups them into albums, and reports progress
 * and the final result through LoadCallback. The constructor picks a MediaWorker by type, and
 * loadBuckets queries it. When rows exist, BucketMapper walks the cursor on an io thread, turning
 * each row into a MediaItem and registering its bucket. The items are then handled on the main
 * thread, which fills the item list and the synthetic all, image, video and favorite buckets, and
 * sends a progress snapshot at set counts. Completion (CompletionTask) or an error closes the
 * cursor and sends onLoadComplete. The bucket list and its counts are shared by both threads under
 * the lock of the buckets list.
 */
package ce;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import collections.ListUtils;

import com.kakao.story.R;
import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.loader.MediaWorker;
import com.kakao.story.data.model.Hardware;

import scheduler.android.MainSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callback.CallbackAdapter;

import app.util2.DiagnosticsReporter;

import kotlin.Unit;


public final class BucketLoader {
    public BucketLoader(Context context, String str, LoadCallback callback) {
        boolean z = false;
        this.context = context;

        // An empty type string throws here, and a null one fails earlier on length(). A non-empty
        // type that matches no worker falls back to ALL_WORKER in findByType.
        if (str.length() > 0) {
            z = true;
        }

        if (!z) {
            throw new IllegalArgumentException("mimeType should not be null or empty.".toString());
        }

        this.callback = callback;

        this.worker = MediaTypes.WorkerType.Companion.findByType(str).getWorker();
    }

    /**
     * Snapshot handed to the callbacks: buckets lists the synthetic buckets first and then the
     * album buckets, and items holds the media items kept so far.
     */
    public static final class LoadResult {
        public LoadResult(ArrayList buckets, AbstractList items) {
            this.buckets = buckets;
            this.items = items;
        }

        public final List<Bucket> buckets;

        public final List<MediaItem> items;
    }

    /**
     * In the streaming path, both methods are called from the handlers of loadBuckets after
     * observeOn moves them to the main scheduler. When the query finds nothing, onLoadComplete is
     * called directly on the thread that called loadBuckets.
     */
    public interface LoadCallback {
        void onProgressUpdate(LoadResult result);

        void onLoadComplete(LoadResult result);
    }

    public final Context context;
    public final LoadCallback callback;
    public final MediaWorker worker;
    /**
     * Set only when a cursor with rows is being streamed; it is the observer that receives items,
     * errors and completion.
     */
    public LambdaObserver subscription;

    /**
     * The label is looked up even when condition is false. A false condition returns null, and
     * every later use of these buckets checks for null before counting or listing them.
     */
    public final Bucket makeBucket(final int bucketId, final int nameResId, final boolean condition) {
        String allString = this.context.getString(nameResId);
        Intrinsics.checkNotNullExpressionValue(allString, "getString(...)");

        Bucket bucket = new Bucket(bucketId, allString, 0);

        return condition == false ? null : bucket;
    }

    /**
     * v becomes the result's bucket list, so the album buckets appended to it after construction
     * still appear in the result. Items are copied into a new LinkedList, so later additions on
     * the main thread do not change a snapshot that was already delivered.
     */
    public static LoadResult buildResult(List items, List bucketList, ArrayList v) {
        LoadResult result = new LoadResult(v, new LinkedList(items));

        List list2;
        // Locks the same list that BucketMapper locks on the io thread, so the copy never sees a
        // half-finished add. Example: v = [all, image] with albums [B, A] gives buckets [all,
        // image, then A and B in Bucket's natural order].
        synchronized (bucketList) {
            list2 = new ArrayList(bucketList.size());
            list2.addAll(bucketList);

            if (list2.size() > 1) {
                Collections.sort(list2);
            }
        }

        v.addAll(list2);

        return result;
    }

    public final void loadBuckets() {
        final ArrayList items = new ArrayList();
        final ArrayList buckets = new ArrayList();

        HashMap bucketMap = new HashMap();

        final MediaWorker worker = this.worker;

        int ii;

        // The synthetic all bucket gets the select_media label only when the worker has both
        // images and videos; otherwise it uses all_media.
        if (worker.hasImages() && worker.hasVideos()) {
            ii = R.string.select_media;
        } else {
            ii = R.string.all_media;
        }

        String allString = this.context.getString(ii);
        Intrinsics.checkNotNullExpressionValue(allString, "getString(...)");

        // The all bucket always exists. The video and image buckets exist only when the worker has
        // that kind of media, and the favorite bucket exists only when Hardware.isOverThanR() is
        // true.
        final Bucket allBundle = new Bucket(-1, allString, 0);
        final Bucket videoBundle = makeBucket(-2, R.string.select_video, worker.hasVideos());
        final Bucket imageBundle = makeBucket(-3, R.string.select_image, worker.hasImages());

        final Bucket favoriteBundle = makeBucket(-4, R.string.select_favorite, Hardware.INSTANCE.isOverThanR());

        ContentResolver cr = this.context.getContentResolver();

        Intrinsics.checkNotNullExpressionValue(cr, "getContentResolver(...)");

        // A null cursor, or one with no rows, skips streaming and goes to the empty result at the
        // end of this method.
        final Cursor cursor = worker.query(cr, null, null);

        if (cursor != null && cursor.getCount() != 0) {

            allBundle.itemCount = 0;

            // Maps each cursor row to a media item and registers its bucket.
            final class BucketMapper extends Lambda implements Function1 {
                public BucketMapper() {
                    super(1);
                }

                @Override
                public final Object invoke(Object obj) {
                    Cursor c = (Cursor) obj;

                    Intrinsics.checkNotNullParameter(c, "c");

                    // If a column read throws, whatever was read before the throw is kept; the
                    // defaults are id 0 and an empty name, so the row still gets a bucket.
                    String bucketDisplayName = "";
                    int bucketId = 0;

                    try {
                        bucketId = c.getInt(c.getColumnIndexOrThrow("bucket_id"));
                        String bn = c.getString(c.getColumnIndexOrThrow("bucket_display_name"));
                        Intrinsics.checkNotNullExpressionValue(bn, "getString(...)");
                        bucketDisplayName = bn;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Bucket bt = new Bucket(bucketId, bucketDisplayName, 0);

                    Integer bk = Integer.valueOf(bt.bucketId);
                    HashMap map = bucketMap;
                    // There is one Bucket instance per bucket_id: the first row creates it, later
                    // rows reuse it, and counts add up on that instance. Example: three rows with
                    // bucket_id 7 give one bucket with itemCount 3, if none of them has the empty
                    // type.
                    Object b = map.getOrDefault(bk, bt);
                    Intrinsics.checkNotNullExpressionValue(b, "getOrDefault(...)");
                    Bucket bucket = (Bucket) b;

                    // Held under the buckets lock because buildResult copies this list on the main
                    // thread while rows are still being mapped.
                    synchronized (buckets) {
                        map.put(bk, bucket);

                        List list = buckets;

                        if (!list.contains(b)) {
                            list.add(bucket);
                        }
                    }

                    MediaItem mediaItem = worker.toMediaItem(c, bucket);

                    // A row mapped to the "story_media_empty_type" type still registers its bucket
                    // but adds nothing to its count; the item handler drops such rows as well.
                    if (!Intrinsics.areEqual("story_media_empty_type", mediaItem.mimeType)) {
                        synchronized (buckets) {
                            bucket.itemCount++;
                        }
                    }

                    return mediaItem;
                }
            }

            // Each element is the same cursor moved on by one row, so a row must be fully read
            // before the next one is pulled; map does this synchronously for each element.
            io.reactivex.Observable source = io.reactivex.Observable.fromIterable(new CursorIterable(cursor));

            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();

            io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");

            // Cursor reading and mapping run on the io scheduler; observeOn below moves item
            // handling, error handling and completion to the main scheduler.
            io.reactivex.Observable scheduled = source.subscribeOn(scheduler);

            final BucketMapper mapper = new BucketMapper();

            CallbackAdapter adapter = new CallbackAdapter(1, mapper);

            io.reactivex.Observable subscribed = scheduled.map(adapter).observeOn(MainSchedulers.getMainScheduler());

            // Runs on the main scheduler for each mapped item, so the items list and the synthetic
            // bucket counts are changed only here and in the final handlers.
            final Function1 itemHandler = (Function1) obj -> {
                MediaItem mediaItem = (MediaItem) obj;

                Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");

                if (!Intrinsics.areEqual("story_media_empty_type", mediaItem.mimeType)) {

                    items.add(mediaItem);

                    allBundle.itemCount++;

                    // Because of the else-if, an item counted as a video is not also counted as an
                    // image.
                    if (videoBundle != null && mediaItem.isVideo()) {
                        videoBundle.itemCount++;
                    } else if (imageBundle != null && mediaItem.isImage()) {
                        imageBundle.itemCount++;
                    }

                    if (favoriteBundle != null && mediaItem.isFavorite) {
                        favoriteBundle.itemCount++;
                    }

                    ArrayList arrayList = BucketLoader.countThresholds;

                    // A progress snapshot goes out right after the 18th, 72nd and so on up to the
                    // 1152nd kept item. Example: 100 items give two updates, at 18 and at 72,
                    // followed by the final result.
                    if (arrayList.contains(Integer.valueOf(allBundle.itemCount))) {
                        ArrayList v = new ArrayList();
                        v.add(allBundle);

                        if (imageBundle != null && imageBundle.itemCount != 0) {
                            v.add(imageBundle);
                        }

                        if (videoBundle != null && videoBundle.itemCount != 0) {
                            v.add(videoBundle);
                        }

                        if (favoriteBundle != null && favoriteBundle.itemCount != 0) {
                            v.add(favoriteBundle);
                        }

                        LoadResult[] result = {buildResult(items, (List) buckets, v)};
                        LoadCallback callback = BucketLoader.this.callback;

                        if (callback != null) {
                            callback.onProgressUpdate(result[0]);
                        }
                    }
                }

                return Unit.INSTANCE;
            };

            Consumer handler = new ItemConsumer(0, itemHandler);

            // On failure, the exception is logged, the cursor is closed, and whatever was counted
            // so far is delivered as the final result through onLoadComplete.
            final Function1 errorHandler = (Function1) obj -> {

                Throwable throwable = (Throwable) obj;

                DiagnosticsReporter.logException(throwable);

                if (!cursor.isClosed()) {
                    cursor.close();
                }

                ArrayList arrayList = new ArrayList();

                if (allBundle != null) {
                    arrayList.add(allBundle);
                }

                if (imageBundle != null && imageBundle.itemCount != 0) {
                    arrayList.add(imageBundle);
                }

                if (videoBundle != null && videoBundle.itemCount != 0) {
                    arrayList.add(videoBundle);
                }

                if (favoriteBundle != null && favoriteBundle.itemCount != 0) {
                    arrayList.add(favoriteBundle);
                }

                BucketLoader loader = BucketLoader.this;

                LoadResult result = buildResult(items, buckets, arrayList);

                LoadCallback callback = loader.callback;

                if (callback != null) {
                    callback.onLoadComplete(result);
                }

                return Unit.INSTANCE;
            };

            Consumer errorHandler2 = new ErrorConsumer(0, errorHandler);

            // On a normal end, CompletionTask closes the cursor and sends the final result in the
            // same way.
            CompletionTask completionTask = new CompletionTask(cursor, BucketLoader.this, items, buckets, allBundle, imageBundle, videoBundle, favoriteBundle);

            LambdaObserver subscription = new LambdaObserver(handler, errorHandler2, completionTask, Functions.emptyConsumer());

            subscribed.subscribe(subscription);

            this.subscription = subscription;

            return;
        }

        // Empty or missing cursor: the result holds only the all bucket, with count 0 and no
        // items.
        allBundle.itemCount = 0;

        if (cursor != null) {
            cursor.close();
        }

        buckets.add(allBundle);

        LoadResult result = new LoadResult(buckets, items);

        LoadCallback callback = this.callback;

        if (callback != null) {
            callback.onLoadComplete(result);
        }
    }

    public final static String[] dataColumns = {
            "_data" // file path
    };

    // Item counts at which a progress update is reported.
    public final static ArrayList countThresholds = new ArrayList(ListUtils.listOf(new Integer[]{
            0,
            18,
            72,
            144,
            288,
            576,
            1152
    }));
}
