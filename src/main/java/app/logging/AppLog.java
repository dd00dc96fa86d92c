/*
 * Writes log messages either to a file through java.util.logging or to Android's Log, and records
 * qualifying entries in the shared LogConfig's entries list. debug formats and filters; error and
 * logThrowable log at ERROR with the configured tag; all of them go through log. When
 * AccountUrls.isDebug is set, the first log call sets up the file handler. Each message is
 * prefixed with the thread and caller location, then written in chunks of up to 2000 characters.
 */
package app.logging;

import android.util.Log;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.util.DateFormatter;

import app.util.CommonUtilsKt;

import auth.config.AccountUrls;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AppLog {
    /**
     * At 0 this lies below Log.VERBOSE's value of 2, so it never equals an Android level.
     */
    static final int LEVEL_DEVELOPMENT = 0;
    private static final int MAX_LOG_CHUNK_SIZE = 2000;
    /**
     * Read once when the class initializes; every method uses this same config.
     */
    public static final LogConfig config = BaseGlobalApplication.ApplicationAccessor.getInstance().component;
    public static final Logger logger = Logger.getLogger("FileLogger");
    public static FileHandler fileHandler;
    public static DateFormatter dateFormat;

    public enum LogTag {
        DEFAULT("KAKAO"),
        SQL("SQL");

        private final String tag;

        LogTag(String tag) {
            this.tag = tag;
        }

        public String tag() {
            return tag;
        }
    }

    /**
     * Returns 0 without formatting when DEBUG is not loggable, otherwise the value from log.
     */
    public static int debug(String tag, String msg, Object... args) {
        if (!config.isLoggable(Log.DEBUG)) {
            return 0;
        }
        // With no args the message skips String.format, so percent signs in it stay literal; with
        // args a bad pattern throws IllegalFormatException to the caller.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }

        return log(Log.DEBUG, tag, msg);
    }

    public static void error(String msg) {
        log(Log.ERROR, config.tag, msg);
    }

    public static void logThrowable(Throwable t) {
        // The whole stack trace becomes one message, so long traces are split into chunks by log.
        log(Log.ERROR, config.tag, Log.getStackTraceString(t));
    }

    public static int log(int level, String tag, String msg) {
        // The unlocked null test skips locking once the handler exists; the locked test keeps two
        // threads from creating two handlers.
        if (AccountUrls.isDebug && fileHandler == null) {
            synchronized (AppLog.class) {
                if (fileHandler == null) {
                    // Set even if the file setup below fails; LogFormatter reads it for every
                    // record.
                    dateFormat = DateFormatter.Companion.getDefaultDateFormatter("[MM.dd hh:mm:ss]", null);
                    try {
                        File logDir = new File(TempFileManager.getInstance().getStorageRoot(), "KakaoStory");
                        if (!logDir.exists()) {
                            logDir.mkdirs();
                        }
                        String logFilePath = logDir.getAbsolutePath() + "/kakaostory_log.log";
                        // The limit is 3 * 1024 * 1024 = 3,145,728 bytes with appending across
                        // runs; with a file count of 1 there is no backup, so reaching the limit
                        // starts the single file over.
                        fileHandler = new FileHandler(logFilePath, 3 * 1024 * 1024, 1, true);
                        fileHandler.setFormatter(new LogFormatter());
                        logger.addHandler(fileHandler);
                        // Keeps records from also reaching the root logger's console handler.
                        logger.setUseParentHandlers(false);
                        // Level ALL keeps FINEST records from LEVEL_DEVELOPMENT calls from being
                        // filtered out by the logger.
                        logger.setLevel(Level.ALL);
                    } catch (IOException e) {
                        // On failure fileHandler stays null, so output falls back to Log and the
                        // next debug-mode call tries the setup again.
                        e.printStackTrace();
                    }
                }
            }
        }

        // With isDebug set every level passes; otherwise levels below config.minLevel return 0.
        if (!config.isLoggable(level) && !AccountUrls.isDebug) {
            return 0;
        }

        StackTraceElement logPoint = null;

        final String logClassName = LogConfig.class.getCanonicalName();
        final Set<String> ignored = config.ignoredClasses;

        // find the first call site outside the logging classes
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            String className = element.getClassName();
            if (ignored.contains(className) || className.startsWith(logClassName)) {
                continue;
            }
            final String prefix = config.tagPrefix;
            // A null tagPrefix accepts the first frame not skipped; otherwise frames are passed
            // over until a class name starts with the prefix, and if none does, logPoint stays
            // null.
            if (prefix == null || className.startsWith(prefix)) {
                logPoint = element;
                break;
            }
        }

        String methodInfo = null;
        if (logPoint != null) {
            methodInfo = String.format(Locale.US, "{%s}-[%s.%s():%d]",
                    Thread.currentThread().getName(),
                    logPoint.getClassName(),
                    logPoint.getMethodName(),
                    logPoint.getLineNumber());
        }

        msg = CommonUtilsKt.concat3(methodInfo, " ", msg);

        // save log
        final boolean developingLog = level == LEVEL_DEVELOPMENT && config.enabled;
        // Entries are kept when the level reaches config.fileLevel, or for LEVEL_DEVELOPMENT calls
        // when config.enabled is set.
        if (level >= config.fileLevel || developingLog) {
            long timestamp = System.currentTimeMillis();

            LogEntry entry = new LogEntry();
            entry.timestamp = timestamp;
            entry.level = level;
            entry.message = msg;

            config.entries.add(entry);
        }

        // write the message in chunks of at most MAX_LOG_CHUNK_SIZE characters
        final int msgLength = msg.length();
        int result = 0;
        int index = 0;
        int chunk = 0;   // chunk index
        while (index < msgLength) {
            // Example: 4500 characters give pieces 0–2000, 2000–4000 and 4000–4500, the second and
            // third prefixed "Cont(1) " and "Cont(2) ".
            int chunkLength = (msgLength - index) > MAX_LOG_CHUNK_SIZE ? MAX_LOG_CHUNK_SIZE : (msgLength - index);
            int limit = index + chunkLength;

            String part = msg.substring(index, limit);
            String prefix = chunk > 0 ? String.format(Locale.US, "Cont(%d) ", chunk) : "";
            chunk++;
            if (part.length() > MAX_LOG_CHUNK_SIZE) {
                part = part.substring(0, MAX_LOG_CHUNK_SIZE);
            }
            // With the file handler active, each level maps to a java.util.logging level (DEV to
            // FINEST, ERROR to SEVERE, WARN to WARNING, INFO to INFO, DEBUG to FINE, VERBOSE to
            // FINER); otherwise Log is used; levels not listed produce no output.
            switch (level) {
                case LEVEL_DEVELOPMENT:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.finest(prefix + part);
                    } else {
                        result += Log.d(tag, prefix + part);
                    }
                    break;
                case Log.ASSERT:
                    // not supported
                    break;
                case Log.ERROR:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.severe(prefix + part);
                    } else {
                        result += Log.e(tag, prefix + part);
                    }
                    break;
                case Log.WARN:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.warning(prefix + part);
                    } else {
                        result += Log.w(tag, prefix + part);
                    }
                    break;
                case Log.INFO:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.info(prefix + part);
                    } else {
                        result += Log.i(tag, prefix + part);
                    }
                    break;
                case Log.DEBUG:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.fine(prefix + part);
                    } else {
                        result += Log.d(tag, prefix + part);
                    }
                    break;
                case Log.VERBOSE:
                    if (AccountUrls.isDebug && fileHandler != null) {
                        logger.finer(prefix + part);
                    } else {
                        result += Log.v(tag, prefix + part);
                    }
                    break;
            }

            index = limit;
        }

        // The sum of the byte counts Log returned for all chunks; 0 when everything went to the
        // file or nothing was written.
        return result;
    }
}
