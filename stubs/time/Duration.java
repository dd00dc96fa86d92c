// Stands in for kotlin.time.Duration as Java sees it: the value class is passed as its raw long, and the
// members are the library's static "-impl" functions, whose names Java cannot spell, so they are looked up once.
package time;

import java.lang.reflect.Method;

public final class Duration {
    private static final Method IN_WHOLE_MILLISECONDS;

    static {
        try {
            IN_WHOLE_MILLISECONDS = kotlin.time.Duration.class.getMethod("getInWholeMilliseconds-impl", long.class);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Duration() {
    }

    /** {@code duration.inWholeMilliseconds} for the raw value of a kotlin.time.Duration. */
    public static long inWholeMilliseconds(long rawValue) {
        try {
            return (Long) IN_WHOLE_MILLISECONDS.invoke(null, rawValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
