package lib.app.main.env;

/**
 * The server phase the app talks to.
 */
public enum Phase {
    DEV, SANDBOX, BETA, REAL
}
