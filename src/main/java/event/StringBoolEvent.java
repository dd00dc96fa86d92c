/*
 * Carries an optional text and an enabled flag, both final; the constructor takes the text first.
 */
package event;

import androidx.annotation.Nullable;

import bus.BusEvent;

public final class StringBoolEvent extends BusEvent {
    public final boolean enabled;
    @Nullable
    public final String text;

    public StringBoolEvent(@Nullable String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
