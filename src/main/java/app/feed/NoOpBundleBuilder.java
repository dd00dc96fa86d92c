package app.feed;

/**
 * put never stores a value, so the inherited bundle stays empty.
 */
public final class NoOpBundleBuilder extends BundleBuilder {
    // Always fails with a NullPointerException.
    @Override
    public BundleBuilder put(String key, boolean value) {
        throw null;
    }
}
