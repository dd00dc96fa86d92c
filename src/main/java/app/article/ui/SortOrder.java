/*
 * Two sort directions, each exposing its lowercase string through value(); the Companion holds
 * nothing.
 */
package app.article.ui;

public enum SortOrder {
    ASC("asc"),
    DESC("desc");

    public static final Companion Companion = new Companion();
    private final String order;

    SortOrder(String order) {
        this.order = order;
    }

    public final String value() {
        return this.order;
    }

    public static final class Companion {
    }
}
