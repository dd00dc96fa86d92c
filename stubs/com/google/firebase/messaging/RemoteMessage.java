// Stand-in for Firebase's RemoteMessage (com.google.firebase:firebase-messaging), which Maven
// Central does not serve: one push message; its data are the string extras of its bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    /** Extras that carry the transport's own fields rather than the message's data. */
    private static final String[] RESERVED_PREFIXES = {"google.", "gcm.", "from", "collapse_key", "message_type"};

    public final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The message's data payload (the string extras, less the transport's own). */
    public final synchronized Map<String, String> a() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !isReserved(key)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    /** The same data payload, under the other short name the project's files call. */
    public final Map<String, String> X0() {
        return a();
    }

    private static boolean isReserved(String key) {
        for (String prefix : RESERVED_PREFIXES) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
