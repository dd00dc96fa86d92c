package net.daum.mf.imagefilter;

/**
 * Filter ids shared by the editors. ORIGINAL is the filter that leaves the image untouched, the
 * same "original" the filter library and the filter list use for the unfiltered source.
 */
public final class FilterId {
    public static final String ORIGINAL = "original";

    private FilterId() {
    }
}
