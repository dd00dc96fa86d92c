/*
 * Immutable pair of an integer error code and an optional message; this class does not extend
 * BusEvent.
 */
package event;

import androidx.annotation.Nullable;

public final class ErrorInfo {
    public final int code;
    @Nullable
    public final String message;

    public ErrorInfo(int code, @Nullable String message) {
        this.code = code;
        this.message = message;
    }
}
