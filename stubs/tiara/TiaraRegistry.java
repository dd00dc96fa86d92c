package tiara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the process-wide table of analytics trackers, keyed by service domain.
 */
public final class TiaraRegistry {
    public final Map<String, TiaraContext> clients = new ConcurrentHashMap<>();

    private TiaraRegistry() {
    }

    public static final class Holder {
        public static final TiaraRegistry INSTANCE = new TiaraRegistry();

        private Holder() {
        }
    }
}
