package android.support.v4.media;

import java.util.Collections;
import java.util.Map;

/**
 * Stands in for a renamed base class that the app extends in two ways: the item store requests
 * (store.api.*Request) give the URL with s() and the headers with p(), and the share
 * continuations (share.*Continuation) take their outcome in t(). The constructor takes the
 * request method, 0 being GET; the host context (o()) has none.
 */
public abstract class a_2 {
    public static final int GET = 0;
    public static final int POST = 1;

    public final int method;

    public a_2(int method) {
        this.method = method;
    }

    /** A base with no request method: the host context (app.di.AppBaseContext) extends it so. */
    protected a_2() {
        this(-1);
    }

    /** The host's app info; a host-context subclass overrides this. */
    public Object o() {
        throw new IllegalStateException(getClass().getName() + " is not a host context");
    }

    /** The request URL; a request subclass overrides this. */
    public String s() {
        throw new IllegalStateException(getClass().getName() + " is not a request");
    }

    /** The request headers; none unless a subclass adds some. */
    public Map<String, String> p() {
        return Collections.emptyMap();
    }

    /** The request parameters (query of a GET, form of a POST); none unless a subclass adds some. */
    public Map<String, String> q() {
        return Collections.emptyMap();
    }

    /** The outcome of a continuation: the error, or null and the result. */
    public void t(Throwable th, Object result) {
        throw new IllegalStateException(getClass().getName() + " is not a continuation", th);
    }
}
