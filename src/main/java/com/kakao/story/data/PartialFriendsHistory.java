/*
 * Keeps one shared, bounded list of chosen friend sets, with add and getEntries both locking the
 * instance. add ignores null or empty input, drops any stored entry with the same ids in any
 * order, then puts the new entry first.
 */
package com.kakao.story.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The friend sets most recently chosen for partial-friends posts, newest first. Choosing a set
 * again moves it to the front; the oldest falls off past MAX_COUNT.
 */
public final class PartialFriendsHistory {
    public static final int MAX_COUNT = 10;

    private static final PartialFriendsHistory INSTANCE = new PartialFriendsHistory();

    private final LinkedList<SelectedPartialFriends> entries = new LinkedList<>();

    private PartialFriendsHistory() {
    }

    public static PartialFriendsHistory getInstance() {
        return INSTANCE;
    }

    public synchronized void add(SelectedPartialFriends friends) {
        if (friends == null || friends.friendIds == null || friends.friendIds.isEmpty()) {
            return;
        }
        for (Iterator<SelectedPartialFriends> it = entries.iterator(); it.hasNext(); ) {
            SelectedPartialFriends entry = it.next();
            // Equal size plus containsAll counts two id collections as the same set, e.g. a stored
            // [b, a] matches a new [a, b].
            if (entry.friendIds != null && entry.friendIds.size() == friends.friendIds.size()
                    && entry.friendIds.containsAll(friends.friendIds)) {
                it.remove();
            }
        }
        entries.addFirst(friends);
        while (entries.size() > MAX_COUNT) {
            entries.removeLast();
        }
    }

    public synchronized List<SelectedPartialFriends> getEntries() {
        // Hands out a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(entries);
    }
}
