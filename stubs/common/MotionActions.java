// Stands in for a renamed Kotlin string-template helper (common.MotionActions): joins a prefix and a
// number the way a Kotlin template "$prefix$value" does.
package common;

public final class MotionActions {
    private MotionActions() {
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
