/*
 * Lists the feed screens a post can be shown from.
 */
package com.kakao.story.ui;

public enum FeedSourceType {
    FEED,
    MY_STORY_FRAGMENT,
    OTHER_PROFILE_HOME,
    HASH_TAG_COLLECTION,
    LOCATION_DETAIL,
    POPULAR_HASHTAG,
    RECENT_HASHTAG,
    POPULAR_LOCATION,
    RECENT_LOCATION,
    FRIEND_LOCATION,
    DATE_SEARCH,
    DISCOVERY_FEED,
    POPULAR_VIDEO_FEED;

    /**
     * Treats null as a profile source, alongside the two profile screens.
     */
    public static boolean isProfileType(FeedSourceType type) {
        return type == null || type == FeedSourceType.MY_STORY_FRAGMENT || type == FeedSourceType.OTHER_PROFILE_HOME;
    }
}
