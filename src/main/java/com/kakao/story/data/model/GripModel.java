package com.kakao.story.data.model;

import of.FeedModel;

public final class GripModel implements FeedModel.FeedItem {

    private final FeedModel.FeedItem.FeedItemType feedItemType = FeedModel.FeedItem.FeedItemType.GRIP;
    private final FeedModel.FeedItem.ActivitySubType activitySubType = FeedModel.FeedItem.ActivitySubType.UNKNOWN;

    private String id;
    private String iid;
    private String name;

    @Override
    public FeedModel.FeedItem.FeedItemType getFeedItemType() {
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
    public FeedModel.FeedItem.ActivitySubType getActivitySubType() {
        return activitySubType;
    }

    @Override
    public FeedModel.FeedItem.ActivitySubType getActivitySubType(boolean z) {
        return getActivitySubType();
    }

    @Override
    public String getFeedId() {
        return getId();
    }
}
