/*
 * Carries a nullable query string in a final field; the constructor also requires a non-null
 * LocationActionType, LOCATION or ACTIONTAG.
 */
package event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bus.BusEvent;

public final class LocationActionEvent extends BusEvent {
    @Nullable
    public final String query;

    public enum LocationActionType {
        LOCATION,
        ACTIONTAG
    }

    public LocationActionEvent(@Nullable String query, @NonNull LocationActionType type) {
        this.query = query;
    }

}
