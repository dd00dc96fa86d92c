/*
 * Defines three activity kinds, each carrying a lowercase string that getType returns; the nested
 * Companion declares no members.
 */
package app.article.ui;

public enum ActivityType {
    NONE("none"),
    COMMENT("comment"),
    EMOTION("emotion");

    public static final Companion Companion = new Companion();
    private final String type;

    ActivityType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static final class Companion {
    }
}
