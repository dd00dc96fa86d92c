package platform;

/**
 * The implementation of platform-dependent helpers for the running JVM. RandomProvider reads
 * current so that it is set up before a random source is picked.
 */
public final class Platforms {
    public static final Platforms current = new Platforms();

    private Platforms() {
    }
}
