/*
 * Holds four object slots, one Serializable slot and a flag. On run it either reports a load error
 * to a ProfileImageCache listener or passes a finished file to a Glide RequestListener, depending
 * on the case number. Both paths pass the boolean through unchanged: in case 0 as the last
 * argument of onLoadError, and otherwise as the first-resource flag of onResourceReady.
 */
package mediasource;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public final class DispatchRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;

    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    /**
     * Typed as Serializable so it can hold either the IOException of case 0 or the DataSource enum
     * of the default case.
     */
    public final /* synthetic */ Serializable f$4;
    public final /* synthetic */ boolean f$5;

    public /* synthetic */ DispatchRunnable(Object first, Object second, Object third, Object fourth, Serializable fifth, boolean flag, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = fourth;
        this.f$4 = fifth;
        this.f$5 = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Object third = this.f$2;
        Object fifth = this.f$4;
        Object fourth = this.f$3;
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                ProfileImageCache.Request dispatcher = (ProfileImageCache.Request) first;
                ((ProfileImageCache) second).onLoadError(dispatcher.index, dispatcher.mediaPeriodId, (ProfileImageCache.LoadInfo) third, (ProfileImageCache.LoadData) fourth, (IOException) fifth, this.f$5);
                return;
            default:
                RequestListener requestListener = (RequestListener) first;
                File file = (File) second;
                Target target2 = (Target) fourth;
                DataSource dataSource = (DataSource) fifth;
                // The file, model and data source must be non-null or these checks throw; the
                // listener and target are not checked.
                Intrinsics.checkNotNullParameter(file, "$resource");
                Intrinsics.checkNotNullParameter(third, "$model");
                Intrinsics.checkNotNullParameter(dataSource, "$dataSource");
                // With a null listener the run does nothing after the checks, so posting without a
                // listener is allowed.
                if (requestListener != null) {
                    requestListener.onResourceReady(file, third, target2, dataSource, this.f$5);
                    return;
                }
                return;
        }
    }
}
