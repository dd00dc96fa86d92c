// Stand-in for data-transport's Logging under the member names the project's hub cases use; each
// hands on to the library's com.google.android.datatransport.runtime.logging.Logging.
package logging;

public final class Logging {
    private Logging() {
    }

    public static void error(String tag, String message, Throwable e) {
        com.google.android.datatransport.runtime.logging.Logging.e(tag, message, e);
    }

    /** Logs format filled with arg, at debug level. */
    public static void debug(Object arg, String tag, String format) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, format, arg);
    }
}
