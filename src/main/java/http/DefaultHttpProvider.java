/*
 * Abstract HttpProvider subtype with no members of its own, keeping its coroutine scope as it is.
 */
package http;

public abstract class DefaultHttpProvider extends HttpProvider {}
