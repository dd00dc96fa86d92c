/*
 * Feed item that wraps one ActivityRecommendResponse of suggested channel articles, together with
 * the ids of the item it is linked to and a callback kept in detail. Its id is derived from the
 * response's hashCode, and the iid is built up over time through addIid as a comma-separated
 * string. The eos flag drives hasMore, getLastItemActivityId reads the last suggestion, and
 * getViewType maps the response's viewType code onto the ViewType enum.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.feed.ActivitySubTypes.ActivityItemModel;
import com.kakao.story.data.remote.ActivityApi.ApiResultCallback;
import com.kakao.story.data.response.ActivityRecommendResponse;
import com.kakao.story.ui.page.ActivityContext;

public class ChannelSuggestedModel implements ActivityItemModel {
    public ActivityRecommendResponse activityRecommendResponse;
    public ApiResultCallback detail;
    public boolean fromArticleDetail;
    public boolean hasScrapInArticle;
    public String id;
    public StringBuilder iid;
    public String linkedFeedId;
    public String linkedIid;
    public boolean eos;
    public ActivityContext storyPage;
    public String suggestedActivityId;

    public enum ViewType {
        NONE(""),
        SWIPE("B"),
        PRODUCT_A("AP"),
        PRODUCT_B("BP");
        
        final String value;

        ViewType(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive: an unmatched or null code returns NONE, and the
         * empty string also matches NONE.
         */
        public static ViewType convert(String code) {
            for (ViewType viewType : values()) {
                if (viewType.value.equals(code)) {
                    return viewType;
                }
            }
            return NONE;
        }
    }

    public ChannelSuggestedModel(String suggestedActivityId, String linkedIid, String linkedFeedId, ActivityRecommendResponse activityRecommendResponse, ApiResultCallback apiResultCallback) {
        this.suggestedActivityId = suggestedActivityId;
        this.linkedIid = linkedIid;
        this.linkedFeedId = linkedFeedId;
        this.activityRecommendResponse = activityRecommendResponse;
        // The id is the decimal text of the response's hashCode, so equal responses give equal
        // ids.
        this.id = "" + activityRecommendResponse.hashCode();
        this.iid = null;
        this.detail = apiResultCallback;
        this.fromArticleDetail = false;
        this.hasScrapInArticle = false;
        this.storyPage = null;
    }

    /**
     * The first call starts the builder; later calls append a comma and the value, so adding a
     * then b gives a,b.
     */
    public void addIid(String str) {
        if (this.iid == null) {
            this.iid = new StringBuilder(str);
        } else {
            this.iid.append("," + str);
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Returns null until addIid has been called once.
     */
    @Override
    public String getIid() {
        if (this.iid != null) {
            return this.iid.toString();
        }
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public ActivityItemModel.FeedItemType getFeedItemType() {
        return ActivityItemModel.FeedItemType.SUGGESTED_CHANNEL_ARTICLES;
    }

    @Override
    public ActivityItemModel.GifType getActivitySubType() {
        return null;
    }

    @Override
    public ActivityItemModel.GifType getActivitySubType(boolean z) {
        return null;
    }

    /**
     * More items remain until eos is set to true.
     */
    public boolean hasMore() {
        return !this.eos;
    }

    public String getLastItemActivityId() {
        // Returns null when the response or its suggest list is null, or when the list is empty.
        if (this.activityRecommendResponse != null && this.activityRecommendResponse.suggest != null && this.activityRecommendResponse.suggest.size() > 0) {
            return this.activityRecommendResponse.suggest.get(this.activityRecommendResponse.suggest.size() - 1).id;
        }
        return null;
    }

    public ViewType getViewType() {
        return ViewType.convert(this.activityRecommendResponse.viewType);
    }
}
