package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import com.kakao.tv.common.model.VideoLocation;

import km.k_2;

/**
 * Holds exactly one VideoLocation.
 */
@Keep
public final class KatzVideoLocation {
    private final VideoLocation videoLocation;

    public final VideoLocation getVideoLocation() {
        return this.videoLocation;
    }

    public KatzVideoLocation(VideoLocation videoLocation) {
        k_2.f("videoLocation", videoLocation);
        this.videoLocation = videoLocation;
    }
}
