/*
 * Immutable progress snapshot: a state from START through END plus current and total counts, which
 * the constructor stores without checking their range.
 */
package event;

import androidx.annotation.NonNull;

public final class ProgressInfo {

    public enum ProgressState {
        START, PROGRESS, INDETERMINATE, SUCCESS, END
    }

    public final ProgressState state;
    public final int current;
    public final int total;

    public ProgressInfo(@NonNull final ProgressState state, int current, final int total) {
        this.state = state;
        this.current = current;
        this.total = total;
    }
}
