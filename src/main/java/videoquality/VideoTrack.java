/*
 * Describes a selectable video track by its profile and selection state.
 */
package videoquality;

import com.kakao.tv.common.model.VideoProfile;

public interface VideoTrack {
    VideoProfile getVideoProfile();

    boolean isSelected();
}
