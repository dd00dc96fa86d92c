package com.kakao.adfit.nativead;

import com.kakao.adfit.util.DeviceState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Skip condition given to [FilterPageHolder]: true while the device is offline or
 * in low power mode.
 */
final class SkipLoadCondition extends Lambda<Boolean> implements Function0<Boolean> {
    /**
     * Evaluated on every call, so the result reflects the device state at that moment.
     */
    public static final SkipLoadCondition INSTANCE = new SkipLoadCondition();

    public SkipLoadCondition() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        DeviceState state = DeviceState.INSTANCE;
        return state.isOffline() || state.isLowPower();
    }
}
