/*
 * Wraps one VideoLocation, rejects null at construction, and exposes the location unchanged
 * through its getter.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import com.kakao.tv.common.model.VideoLocation;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KatzVideoLocation {
    private final VideoLocation videoLocation;

    public final VideoLocation getVideoLocation() {
        return this.videoLocation;
    }

    public KatzVideoLocation(VideoLocation videoLocation) {
        Intrinsics.checkNotNullParameter(videoLocation, "videoLocation");
        this.videoLocation = videoLocation;
    }
}
