package app.core.main.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * Profiles followed during this run. A follow request records its profile id as pending when it is
 * built; on success the id moves to followedProfileIds. Callers lock on INSTANCE for the move.
 */
public final class FollowHistory {
    public static final FollowHistory INSTANCE = new FollowHistory();

    /** -1 means no follow is pending. */
    public static int pendingProfileId = -1;

    public static final Set<Integer> followedProfileIds = new HashSet<>();

    private FollowHistory() {
    }
}
