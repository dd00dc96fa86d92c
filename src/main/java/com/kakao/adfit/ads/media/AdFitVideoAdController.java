/*
 * Read-only access to a video ad controller's optional callbacks for playback state, integer
 * progress and float volume, plus the playback states it can report.
 */
package com.kakao.adfit.ads.media;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdFitVideoAdController {

    @Nullable
    Function1<State, Unit> getOnStateChangedListener();

    @Nullable
    Function1<Integer, Unit> getOnProgressChangedListener();

    @Nullable
    Function1<Float, Unit> getOnVolumeChangedListener();

    enum State {
        IDLE,
        INITIALIZED,
        LOADING,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }
}
