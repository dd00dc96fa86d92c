/*
 * Immutable entry for one video quality choice, pairing a display name and a VideoProfile with two
 * separate flags: whether it is selected and whether it is playing.
 */
package com.kakao.tv.player.models;

import com.kakao.tv.common.model.VideoProfile;

public final class VideoQuality {
    private final boolean isPlaying;
    private final boolean isSelected;
    private final String name;
    private final VideoProfile videoProfile;

    /**
     * Selected comes before playing here, the reverse of the field order.
     */
    public VideoQuality(String name, boolean isSelected, boolean isPlaying, VideoProfile videoProfile) {
        this.name = name;
        this.isSelected = isSelected;
        this.isPlaying = isPlaying;
        this.videoProfile = videoProfile;
    }

    public final String getName() {
        return this.name;
    }

    public final VideoProfile getVideoProfile() {
        return this.videoProfile;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }
}
