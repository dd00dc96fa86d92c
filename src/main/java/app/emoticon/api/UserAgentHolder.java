/*
 * Computes the SDK user agent string once, on first access.
 */
package app.emoticon.api;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UserAgentHolder {
    public static final Lazy userAgentLazy = LazyKt.lazy(UserAgentInitializer.INSTANCE);
}
