package com.kakao.story.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fused location calls as the Play services app of a phone answers them (the served library binds to that app,
 * which the run's device lacks), handing on to Android's location service: a location is available when an enabled
 * provider has a fix, the last location is the newest fix, and updates are the enabled providers' updates.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    private final Map<LocationCallback, LocationListener> updates = new HashMap<>();

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location newestFix() {
        Location newest = null;
        for (String provider : locationManager().getProviders(true)) {
            Location fix = locationManager().getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    @Implementation
    protected Task<LocationAvailability> getLocationAvailability() throws ReflectiveOperationException {
        // The library builds its answer from the services' status code: below 1000 is available.
        Constructor<?> status = LocationAvailability.class.getDeclaredConstructors()[0];
        status.setAccessible(true);
        return Tasks.forResult((LocationAvailability) status.newInstance(newestFix() != null ? 0 : 1000, 1, 1, 0L, null));
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(newestFix());
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
        updates.put(callback, listener);
        for (String provider : locationManager().getProviders(true)) {
            locationManager().requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = updates.remove(callback);
        if (listener != null) {
            locationManager().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
