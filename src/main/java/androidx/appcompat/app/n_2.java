package androidx.appcompat.app;

import com.kakao.story.ui.log.PageMeta;

/**
 * Small steps that many of the project's classes share, kept in one place: a data class's
 * hash step, a one-entry log meta, and a builder started from two strings.
 */
public final class n_2 {
    private n_2() {
    }

    /**
     * One step of a data class's hashCode: the field value added to the hash so far, times the
     * multiplier (31).
     */
    public static int c(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /**
     * A new log meta holding the one entry, made through the companion.
     */
    public static PageMeta e(PageMeta.PageMetaCompanion companion, String key, Object value) {
        return PageMeta.putMeta(key, value);
    }

    /**
     * A builder holding first then second, for the caller to go on appending.
     */
    public static StringBuilder i(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
