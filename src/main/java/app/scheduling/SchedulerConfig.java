/*
 * Holds a clock and per-priority delay settings, and computes a backoff delay from them that grows
 * threefold with each attempt.
 */
package app.scheduling;

import com.google.auto.value.AutoValue;

import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.Priority;

@AutoValue
public abstract class SchedulerConfig {

    @AutoValue
    public static abstract class ConfigValue {
        public abstract long delta();

        public abstract Set<ConfigFlag> flags();

        public abstract long maxAllowedDelay();
    }

    public enum ConfigFlag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }

    public final long computeDelay(Priority key, long time, int attemptNumber) {
        // The result is never below this time remaining, unless maxAllowedDelay is lower.
        long timeLeft = time - clock().getTime();
        // A priority missing from the map gives a null ConfigValue and a NullPointerException on
        // the next line.
        ConfigValue configValue = values().get(key);
        long delta = configValue.delta();
        long base = delta > 1 ? delta : 2;
        int attempts = attemptNumber - 1;
        // The factor is log(10000) / log(attempts * base), floored at 1. On the first attempt,
        // attempts is 0, the log is negative infinity, and the factor becomes 1, so the delay is
        // just delta.
        double max = Math.max(1.0d, Math.log(10000.0d) / Math.log((double) (((long) attempts) * base)));
        double deltaValue = (double) delta;
        double exponent = (double) attempts;
        // For example, delta 1000 with attemptNumber 2 gives a factor of 4/3, and 1000 * 3 * 4/3 =
        // 4000. That value is raised to timeLeft if lower, then capped at maxAllowedDelay.
        return Math.min(Math.max((long) (deltaValue * Math.pow(3.0d, exponent) * max), timeLeft), configValue.maxAllowedDelay());
    }

    public abstract Clock clock();

    public abstract Map<Priority, ConfigValue> values();
}
