/*
 * Immutable SchedulerConfig pairing a Clock with a map from Priority to ConfigValue, which
 * SchedulerConfig.computeDelay reads. The constructor rejects null for either field, and equality
 * and hashing cover both.
 */
package app.scheduling;

import java.util.Map;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.Priority;

public final class AutoValueSchedulerConfig extends SchedulerConfig {

    public final Clock clock;

    public final Map<Priority, ConfigValue> values;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            // The comparison goes through the other object's accessors, so any SchedulerConfig
            // with an equal clock and an equal map is equal to this one.
            if (!this.clock.equals(schedulerConfig.clock()) || !this.values.equals(schedulerConfig.values())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }

    @Override
    public final Clock clock() {
        return this.clock;
    }

    @Override
    public final Map<Priority, ConfigValue> values() {
        return this.values;
    }

    /**
     * The clock is checked first, so when both arguments are null the message is "Null clock".
     */
    public AutoValueSchedulerConfig(Clock clock, Map<Priority, ConfigValue> values) {
        if (clock != null) {
            this.clock = clock;
            if (values != null) {
                this.values = values;
                return;
            }
            throw new NullPointerException("Null values");
        }
        throw new NullPointerException("Null clock");
    }
}
