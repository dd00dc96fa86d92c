/*
 * Wraps a non-null LocationTagModel in a final public field, assigned once by the constructor.
 */
package event;

import androidx.annotation.NonNull;

import com.kakao.story.data.model.LocationTagModel;

import bus.BusEvent;

public final class LocationTagEvent extends BusEvent {
    public final LocationTagModel locationTag;

    public LocationTagEvent(@NonNull LocationTagModel locationTagModel) {
        this.locationTag = locationTagModel;
    }
}
