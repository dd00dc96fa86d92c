// Stand-in for Firebase Sessions' SessionEvent under its renamed name (firebase-sessions, not served by
// Maven Central): the event type (a) and the session data sent with it.
package oa;

import java.util.Map;

public final class x_2 {
    public enum EventType {
        EVENT_TYPE_UNKNOWN, SESSION_START
    }

    public final EventType a;
    public final Map<String, Object> sessionData;

    public x_2(EventType a, Map<String, Object> sessionData) {
        this.a = a;
        this.sessionData = sessionData;
    }
}
