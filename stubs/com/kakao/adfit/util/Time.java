// Stand-in for the ad SDK's Time (com.kakao.adfit.util), whose class the first commit lacks: the clock
// the ad timers read (milliseconds since boot, so a changed wall clock does not move them).
package com.kakao.adfit.util;

import android.os.SystemClock;

public final class Time {
    public static final Time INSTANCE = new Time();

    public interface Clock {
        long now();
    }

    private Clock clock = SystemClock::elapsedRealtime;

    private Time() {
    }

    public Clock getClock() {
        return clock;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }
}
