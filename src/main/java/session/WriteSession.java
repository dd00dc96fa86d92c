package session;

/**
 * Counts the post-writing screens that are open: WriteArticleActivity begins a session in
 * onCreate() and ends it in onDestroy().
 */
public final class WriteSession {
    private static int openCount;

    private WriteSession() {
    }

    public static synchronized void begin() {
        openCount++;
    }

    /** Never goes below zero, even if end() runs more often than begin(). */
    public static synchronized void end() {
        if (openCount > 0) {
            openCount--;
        }
    }
}
