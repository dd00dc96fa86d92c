/*
 * Wraps one ProfileModel in a final public field set by the constructor.
 */
package event;

import com.kakao.story.data.model.ProfileModel;

import bus.BusEvent;

public final class ProfileEvent extends BusEvent {
    public final ProfileModel profile;

    public ProfileEvent(ProfileModel profile) {
        this.profile = profile;
    }
}
