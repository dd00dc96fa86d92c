/*
 * Holds one shared Token instance; Token declares no members of its own.
 */
package app.ktv;

public final class Defaults {
    public static final Token DEFAULT_TOKEN = new Token();

    public static final class Token {
    }
}
