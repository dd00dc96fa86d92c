/*
 * Maps a comma-separated mime-type string to the MediaWorker that queries it. WorkerType pairs
 * each worker with its type string. findByType splits a request into its comma-separated parts and
 * compares them as a set with each worker's type.
 */
package ce;

import collections.ListUtils;

import com.kakao.story.data.loader.MediaWorker;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaTypes {

    public static final List splitMimeTypes(String type) {
        // Splits on "," only and does not trim, so "image/png, image/jpeg" gives " image/jpeg"
        // with a leading space, which matches no worker's type.
        Collection collection = (Collection) StringsKt.split(type, new String[]{","}, false, 0);
        String[] strArr = (String[]) collection.toArray(new String[0]);

        return ListUtils.listOf(Arrays.copyOf(strArr, strArr.length));
    }

    public static final String joinMimeTypes(String ...types) {
        String[] types3 = null;

        if(types.length > 1){
            types3 = types;
        }

        return types3 != null ? ArraysKt.joinToString(types3, ",", "", "", -1, "...", null) : types[0];
    }

    public enum WorkerType {
        IMAGE_ONLY_WORKER("image/png,image/jpeg,image/webp", new ImageQuery()),
        GIF_WORKER("image/gif", new GifQuery()),
        GIF_VIDEO_WORKER(joinMimeTypes(
                "image/gif",
                "video/*"
        ), new GifVideoQuery()),
        /**
         * ALL_WORKER is also what findByType returns when no type matches.
         */
        ALL_WORKER("*", new AllMediaQuery()),
        IMAGE_ALL_WORKER("image/*", new MediaQuery());

        private static final EnumEntries<WorkerType> entries = EnumEntriesKt.enumEntries(values());

        public static final WorkerTypeFinder Companion = new WorkerTypeFinder();

        WorkerType(String type, MediaWorker worker) {
            this.type = type;
            this.worker = worker;
        }

        private final String type;

        private final MediaWorker worker;

        public static EnumEntries<WorkerType> getEntries() {
            return entries;
        }

        public final String getType() {
            return type;
        }

        public final MediaWorker getWorker() {
            return worker;
        }

        public static final class WorkerTypeFinder {
            // Falls back to ALL_WORKER when no worker has the same set of mime types.
            public static WorkerType findByType(final String type) {
                WorkerType[] values = WorkerType.values();

                WorkerType workerType = null;

                // Worker types are tried in declaration order, and the first one with an equal set
                // wins.
                for (WorkerType workerType2 : values) {

                    List types = splitMimeTypes(workerType2.getType());

                    List types2 = MediaTypes.splitMimeTypes(type);

                    // Sizes are compared before sets, so duplicate parts prevent a match:
                    // "image/gif,image/gif" has two parts while GIF_WORKER has one, so it ends at
                    // ALL_WORKER. Order does not matter: "image/webp,image/png,image/jpeg" finds
                    // IMAGE_ONLY_WORKER.
                    if(types.size() == types2.size()){
                        Object set = CollectionsKt.toSet(types);

                        Object set2 = CollectionsKt.toSet(types2);

                        if(Intrinsics.areEqual(set, set2)){
                            workerType = workerType2;
                            break;
                        }
                    }
                }

                return workerType == null ? WorkerType.ALL_WORKER : workerType;
            }
        }
    }
}
