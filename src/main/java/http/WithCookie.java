/*
 * Immutable pair of a value and a list of HTTP cookies, compared and hashed by both parts.
 */
package http;

import kotlin.jvm.internal.Intrinsics;

import java.net.HttpCookie;
import java.util.List;

public final class WithCookie<T> {
    public final T source;
    public final List<HttpCookie> cookies;

    /**
     * Arguments arrive as cookies, then source; cookies must be non-null, source may be null, and
     * source is cast to T without a check.
     */
    public WithCookie(List cookies, Object source) {
        Intrinsics.checkNotNullParameter(cookies, "cookies");
        this.source = (T) source;
        this.cookies = cookies;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WithCookie) {
                WithCookie that = (WithCookie) other;
                if (Intrinsics.areEqual(this.source, that.source) && Intrinsics.areEqual(this.cookies, that.cookies)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T t = this.source;
        // The hash is source's hash times 31 plus the cookie list's hash, with a null source
        // counted as 0.
        int hashCode = (t != null ? t.hashCode() : 0) * 31;
        List list = this.cookies;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WithCookie(source=" + this.source + ", cookies=" + this.cookies + ")";
    }
}
