package com.kakao.story.ui.activity.main;

/** Posted refresh of FeedListFragment: reloads the feed from the given point, as RefreshReceiver's last branch does. */
public final class FeedListFragment$onRefresh$1 {
    private FeedListFragment$onRefresh$1() {
    }

    public static void onRefreshed(String from, FeedListFragment fragment) {
        fragment.getService().loadFeed(from, true);
    }
}
