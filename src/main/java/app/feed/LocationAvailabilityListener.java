package app.feed;

import apicall.ApiTaskCall;
import com.google.android.gms.location.LocationAvailability;
import lang.NullChecks;
import remote.RemoteCallImpl;
import tasks.CompletionListener;
import tasks.ResultTask;

/**
 * Listens for the availability check on the owning LocationHelper and chooses between the last
 * known location and active updates.
 */
public final class LocationAvailabilityListener implements CompletionListener {
    public final LocationHelper owner;

    public LocationAvailabilityListener(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public final void onComplete(ResultTask task) {
        LocationHelper locationHelper = this.owner;
        NullChecks.checkNotNullParameter("this$0", locationHelper);
        NullChecks.checkNotNullParameter("task", task);
        // An error, or an availability value e of 1000 or more, falls back to active updates.
        if (task.getError() != null || ((LocationAvailability) task.getValue()).e >= 1000) {
            locationHelper.startUpdates();
        } else {
            // Location is available: ask the fused client for the last known location
            com.google.android.gms.common.api.b_2 fusedClient = locationHelper.fusedClient;
            ApiTaskCall.Builder builder = new ApiTaskCall.Builder<>();
            builder.autoResolve = true;
            builder.runner = new RemoteCallImpl(2, fusedClient);
            builder.methodKey = 2414;
            // LastLocationListener can still fall back to updates if no last location exists.
            fusedClient.c(0, builder.build()).addCompletionListener(new LastLocationListener(locationHelper));
        }
    }
}
