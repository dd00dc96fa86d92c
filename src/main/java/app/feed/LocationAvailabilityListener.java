package app.feed;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for the availability check on the owning LocationHelper and chooses between the last
 * known location and active updates.
 */
public final class LocationAvailabilityListener implements OnCompleteListener<LocationAvailability> {
    public final LocationHelper owner;

    public LocationAvailabilityListener(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public final void onComplete(Task<LocationAvailability> task) {
        LocationHelper locationHelper = this.owner;
        Intrinsics.checkNotNullParameter(locationHelper, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // An error, or an availability that is not available, falls back to active updates.
        if (task.getException() != null || !task.getResult().isLocationAvailable()) {
            locationHelper.startUpdates();
        } else {
            // Location is available: ask the fused client for the last known location
            FusedLocationProviderClient fusedClient = locationHelper.getFusedClient();
            // LastLocationListener can still fall back to updates if no last location exists.
            fusedClient.getLastLocation().addOnCompleteListener(new LastLocationListener(locationHelper));
        }
    }
}
