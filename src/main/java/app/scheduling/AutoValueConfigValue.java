/*
 * Immutable ConfigValue holding a retry delta, a maximum allowed delay and a set of scheduling
 * flags, with equality and hashing over all three. equals accepts any ConfigValue and compares
 * through its accessors, so an instance of another implementation with the same values counts as
 * equal.
 */
package app.scheduling;

import java.util.Set;

public final class AutoValueConfigValue extends SchedulerConfig.ConfigValue {

    public final long delta;

    public final long maxAllowedDelay;

    public final Set<SchedulerConfig.ConfigFlag> flags;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig.ConfigValue) {
            SchedulerConfig.ConfigValue configValue = (SchedulerConfig.ConfigValue) obj;
            if (this.delta != configValue.delta() || this.maxAllowedDelay != configValue.maxAllowedDelay() || !this.flags.equals(configValue.flags())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        long deltaValue = this.delta;
        long maxDelayValue = this.maxAllowedDelay;
        // Each long is folded to an int by XORing its high and low 32 bits, then mixed in with the
        // multiplier 1000003, in the same order that equals compares the fields.
        return ((((1000003 ^ ((int) (deltaValue ^ (deltaValue >>> 32)))) * 1000003) ^ ((int) (maxDelayValue ^ (maxDelayValue >>> 32)))) * 1000003) ^ this.flags.hashCode();
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }

    @Override
    public final long delta() {
        return this.delta;
    }

    @Override
    public final Set<SchedulerConfig.ConfigFlag> flags() {
        return this.flags;
    }

    @Override
    public final long maxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    /**
     * Arguments are stored without checks, so flags must be non-null for equals and hashCode to
     * work.
     */
    public AutoValueConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
