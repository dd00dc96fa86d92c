/*
 * Carries an optional string value and a boolean flag, both final; the constructor takes the value
 * first.
 */
package event;

import androidx.annotation.Nullable;

import bus.BusEvent;

public final class StringFlagEvent extends BusEvent {
    public final boolean flag;
    @Nullable
    public final String value;

    public StringFlagEvent(@Nullable String value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }
}
