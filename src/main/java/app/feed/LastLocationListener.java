/*
 * Receives the result of a last-known-location request. A failed task or a null location falls
 * back to startUpdates. Otherwise the location goes to each registered listener and updates are
 * stopped.
 */
package app.feed;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;

public final class LastLocationListener implements OnCompleteListener<Location> {
    public final LocationHelper owner;

    public LastLocationListener(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public final void onComplete(Task<Location> task) {
        LocationHelper locationHelper = this.owner;
        Intrinsics.checkNotNullParameter(locationHelper, "this$0");
        Intrinsics.checkNotNullParameter(task, "lastLocationResultTask");
        // A failed task is treated the same as a missing location.
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            locationHelper.startUpdates();
            return;
        }
        System.currentTimeMillis();
        Iterator it = locationHelper.getListeners().iterator();
        while (it.hasNext()) {
            ((LocationHelper.LocationListener) it.next()).onLocationChanged(location);
        }
        // Updates are stopped because a fix is already in hand and has been delivered.
        locationHelper.stopUpdates();
    }
}
