package lib.app.main.env;

/**
 * The phase of the running build.
 */
public final class Environment {
    public static volatile Phase current = Phase.REAL;

    private Environment() {
    }
}
