package history;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the articles opened on the detail screen during this run of the app, oldest first.
 */
public final class ReadHistory {
    private static final ReadHistory INSTANCE = new ReadHistory();

    private final Set<String> activityIds = Collections.synchronizedSet(new LinkedHashSet<String>());

    private ReadHistory() {
    }

    public static ReadHistory getInstance() {
        return INSTANCE;
    }

    /** Records the article as read; one already recorded keeps its place. */
    public void add(String activityId) {
        activityIds.add(activityId);
    }
}
