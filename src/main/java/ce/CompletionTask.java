/*
 * Completion action for the item stream started in BucketLoader.loadBuckets; it closes the cursor
 * and delivers the final LoadResult. It holds the same item list, bucket list and synthetic
 * buckets that the main-thread handler filled, so it reports their counts as they stand when the
 * stream ends.
 */
package ce;

import android.database.Cursor;

import com.kakao.story.data.loader.Bucket;

import java.util.ArrayList;
import java.util.List;

public final class CompletionTask implements io.reactivex.functions.Action {

    public CompletionTask(Cursor cursor, BucketLoader loader, ArrayList items,
                   ArrayList bucketList, Bucket all, Bucket images,
                   Bucket videos, Bucket favorites) {
        this.cursor = cursor;
        this.loader = loader;
        this.items = items;
        this.bucketList = bucketList;
        this.allBucket = all;
        this.imageBucket = images;
        this.videoBucket = videos;
        this.favoriteBucket = favorites;
    }

    @Override
    public final void run() {
        // The isClosed check keeps an already closed cursor from being closed a second time.
        if (!this.cursor.isClosed()) {
            this.cursor.close();
        }

        // The all bucket is always listed. The image, video and favorite buckets are listed only
        // when present and non-empty, and buildResult then appends the sorted albums. Example: 5
        // images and no videos give [all, image, albums…].
        ArrayList allBuckets = new ArrayList();
        allBuckets.add(this.allBucket);

        if (this.imageBucket != null && this.imageBucket.itemCount != 0) {
            allBuckets.add(this.imageBucket);
        }

        if (this.videoBucket != null && this.videoBucket.itemCount != 0) {
            allBuckets.add(this.videoBucket);
        }

        if (this.favoriteBucket != null && this.favoriteBucket.itemCount != 0) {
            allBuckets.add(this.favoriteBucket);
        }

        BucketLoader.LoadResult result = BucketLoader.buildResult(this.items, this.bucketList, allBuckets);

        BucketLoader.LoadCallback callback = this.loader.callback;

        if (callback != null) {
            callback.onLoadComplete(result);
        }
    }

    public final Cursor cursor;
    public final BucketLoader loader;
    public final List items;
    public final List bucketList;
    public final Bucket allBucket;
    public final Bucket imageBucket;
    public final Bucket videoBucket;
    public final Bucket favoriteBucket;
}
