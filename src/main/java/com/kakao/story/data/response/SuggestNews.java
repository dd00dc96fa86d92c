/*
 * Carries one suggested-news entry: its post id and content, the author's id, name and image, and
 * counts for likes, views, comments and shares. It also holds display data such as a background
 * image, scheme and hashtag. Most fields are private with plain getters and setters, but a few
 * break that pattern, so check a field's access before reading or writing it.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.SuggestedActivityModel;

public class SuggestNews {
    private int suggestedActivityId;

    private String title;
    private String contentType;
    /**
     * categories is an array of strings, whereas tags is kept as a single string.
     */
    private String[] categories;
    private String tags;
    /**
     * activityId is a string, while suggestedActivityId and actorId are ints.
     */
    private String activityId;
    private int actorId;
    private String actorImageUrl;
    private String actorDisplayName;
    private String activityMediaType;
    private String activityContent;
    private String bgImageUrl;
    private String scheme;
    private String hashtag;
    /**
     * Counts are int and stored as given; nothing here checks for negatives or ties them to the
     * string forms below.
     */
    private int likeCount;
    private int viewCount;
    private int commentCount;
    private int shareCount;

    /**
     * commentCountStr and actorType are public fields with no accessor, while viewCountStr goes
     * through a getter and setter.
     */
    public String commentCountStr;
    private String viewCountStr;
    public SuggestedActivityModel.ActorType actorType;
    /**
     * activityCount, hashtag and scheme are read-only through this class: each has a getter and no
     * setter.
     */
    private int activityCount;

    public String getActivityContent() {
        return activityContent;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityMediaType() {
        return activityMediaType;
    }

    public String getActorDisplayName() {
        return actorDisplayName;
    }

    public int getActorId() {
        return actorId;
    }

    public String getActorImageUrl() {
        return actorImageUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object.
     */
    public String[] getCategories() {
        return categories;
    }


    public int getCommentCount() {
        return commentCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getHashtag() {
        return hashtag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getScheme() {
        return scheme;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getSuggestedActivityId() {
        return suggestedActivityId;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountStr() {
        return viewCountStr;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityMediaType(String activityMediaType) {
        this.activityMediaType = activityMediaType;
    }

    public void setActorDisplayName(String actorDisplayName) {
        this.actorDisplayName = actorDisplayName;
    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public void setActorImageUrl(String actorImageUrl) {
        this.actorImageUrl = actorImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSuggestedActivityId(int suggestedActivityId) {
        this.suggestedActivityId = suggestedActivityId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountStr(String viewCountStr) {
        this.viewCountStr = viewCountStr;
    }
}
