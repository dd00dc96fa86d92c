/*
 * Serializable, read-only record of one article result: actor, activity id, timestamps, image
 * count and extension, thumbnail, permalink, content decorators, a last-entry flag and a media
 * type. Every field has a getter and none has a setter in this class.
 */
package com.kakao.story.data.model;

import java.io.Serializable;
import java.util.List;

import app.serialization.ApiValue;

public final class ArticleResult implements Serializable {
    private long actorId;
    private String activityId;
    private String actorDisplayName;
    private int imageCount;
    private String permalink;
    /**
     * Timestamps are kept as strings, and nothing here parses them.
     */
    private String createdAt;
    private boolean isLast;
    private String updatedAt;
    private String thumbnailUrl;
    private String imageExt;
    private List<DecoratorModel> contentDecorators;
    /**
     * Declared final and set to UNKNOWN here, and no code in this class assigns it again.
     */
    private final MediaType mediaType = MediaType.UNKNOWN;

    /**
     * Five constants carry an ApiValue string, and UNKNOWN carries none.
     */
    public enum MediaType {
        @ApiValue("activity")
        ACTIVITY,
        @ApiValue("text")
        TEXT,
        @ApiValue("image")
        IMAGE,
        @ApiValue("scrap")
        SCRAP,
        @ApiValue("video")
        VIDEO,
        UNKNOWN
    }

    public final String getActivityId() {
        return activityId;
    }

    public final String getActorDisplayName() {
        return actorDisplayName;
    }

    public final long getActorId() {
        return actorId;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public final List<DecoratorModel> getContentDecorators() {
        return contentDecorators;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final String getImageExt() {
        return imageExt;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final String getPermalink() {
        return permalink;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    public final boolean isLast() {
        return isLast;
    }

}
