package app.emoticon.api;

import androidx.datastore.preferences.protobuf.g1_2;

import kotlin.Lazy;

/**
 * The user agent is computed once, on first access, and then reused.
 */
public final class UserAgentHolder {
    public static final Lazy userAgentLazy = g1_2.O(UserAgentInitializer.INSTANCE);
}
