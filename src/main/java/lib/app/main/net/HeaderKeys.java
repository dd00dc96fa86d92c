package lib.app.main.net;

/**
 * Response headers the API requests read.
 */
public final class HeaderKeys {
    /** "true" asks the app to register its push token again. */
    public static final String PUSH_REGISTER = "X-Push-Register";
    /** The id of the current app config; a change makes the app fetch the config again. */
    public static final String UUID = "X-App-Config-UUID";
    public static final String COOKIE = "Set-Cookie";

    private HeaderKeys() {
    }
}
