// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal.Preconditions)
// under its renamed short name; Maven Central does not serve Play services. Only the member the
// project calls: h is checkNotNull.
package o6;

import java.util.Objects;

public final class g_2 {
    private g_2() {
    }

    /** Returns the reference, throwing NullPointerException when it is null. */
    public static <T> T h(T reference) {
        return Objects.requireNonNull(reference);
    }
}
