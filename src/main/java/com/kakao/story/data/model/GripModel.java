/*
 * A feed item whose type is fixed at GRIP and whose activity subtype is fixed at UNKNOWN, carrying
 * an id, iid and name that are exposed only through getters.
 */
package com.kakao.story.data.model;

import app.feed.ActivityFeedManager;

public final class GripModel implements ActivityFeedManager.FeedItem {

    private final ActivityFeedManager.FeedItem.FeedItemType feedItemType = ActivityFeedManager.FeedItem.FeedItemType.GRIP;
    private final ActivityFeedManager.FeedItem.ActivitySubType activitySubType = ActivityFeedManager.FeedItem.ActivitySubType.UNKNOWN;

    private String id;
    private String iid;
    private String name;

    @Override
    public ActivityFeedManager.FeedItem.FeedItemType getFeedItemType() {
        return feedItemType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getIid() {
        return iid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType() {
        return activitySubType;
    }

    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType(boolean z) {
        // The flag is ignored, so both overloads return UNKNOWN.
        return getActivitySubType();
    }

    @Override
    public String getFeedId() {
        // The feed id is the same value as getId, not a separate field.
        return getId();
    }
}
