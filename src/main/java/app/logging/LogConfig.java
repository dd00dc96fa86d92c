package app.logging;

import auth.config.AccountUrls;

import java.util.List;
import java.util.Set;

public final class LogConfig {
    public boolean enabled;
    public int fileLevel;
    public int minLevel;
    public String tag;
    public List<LogEntry> entries;
    /**
     * Classes skipped when looking for the call site of a log.
     */
    public Set<String> ignoredClasses;
    /**
     * When set, only call sites whose class name starts with this prefix are reported.
     */
    public String tagPrefix;

    /**
     * Debug mode makes every level loggable, whatever minLevel is.
     */
    public boolean isLoggable(final int level) {
        return level >= minLevel || AccountUrls.isDebug;
    }
}
