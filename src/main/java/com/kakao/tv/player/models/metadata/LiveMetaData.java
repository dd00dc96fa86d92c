/*
 * Holds the details of a live stream (title, cover image, link id, channel id, name and image, and
 * ccuCount) in a mutable object that is put together through a fluent Builder. Callers get a
 * Builder from builder(), chain setter calls that each store one value and return the same
 * Builder, then call build(), which hands the Builder to the private constructor to copy every
 * field across. After building, the object's own setters can still change any value without
 * touching the Builder.
 */
package com.kakao.tv.player.models.metadata;

/**
 * 라이브 정보를 가지고 있는 Metadata.
 */
public final class LiveMetaData {

    /**
     * Shared factory instance; Companion's constructor is private, so outside code cannot make
     * another one.
     */
    public static final Companion Companion = new Companion();

    private String title;
    private String coverImageUrl;
    private String ccuCount;
    private String channelImage;
    private String channelName;
    private String liveLinkId;
    /**
     * channelId is the only numeric field, so if it is never set it reads as 0, while unset string
     * fields read as null.
     */
    private long channelId;

    /**
     * Copies all seven Builder values with no checks, so null or 0 pass straight through; the
     * result is a snapshot, and later Builder changes do not reach this instance.
     */
    private LiveMetaData(Builder builder) {
        this.title = builder.getTitle$syrinia_player_release();
        this.coverImageUrl = builder.getCoverImageUrl$syrinia_player_release();
        this.liveLinkId = builder.getLiveLinkId$syrinia_player_release();
        this.channelId = builder.getChannelId$syrinia_player_release();
        this.channelName = builder.getChannelName$syrinia_player_release();
        this.channelImage = builder.getChannelImage$syrinia_player_release();
        this.ccuCount = builder.getCcuCount$syrinia_player_release();
    }

    /**
     * Same as Companion.builder(): each call returns a fresh, empty Builder.
     */
    public static final Builder builder() {
        return Companion.builder();
    }

    /**
     * 라이브 영상의 타이틀
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 라이브 영상의 타이틀
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 라이브 영상의 커버 이미지
     */
    public final String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    /**
     * 라이브 영상의 커버 이미지
     */
    public final void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * 라이브 영상의 링크 아이디
     */
    public final String getLiveLinkId() {
        return this.liveLinkId;
    }

    /**
     * 라이브 영상의 링크 아이디
     */
    public final void setLiveLinkId(String liveLinkId) {
        this.liveLinkId = liveLinkId;
    }

    /**
     * 라이브 영상의 채널 아이디
     */
    public final long getChannelId() {
        return this.channelId;
    }

    /**
     * 라이브 영상의 채널 아이디
     */
    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * 라이브 영상의 채널명
     */
    public final String getChannelName() {
        return this.channelName;
    }

    /**
     * 라이브 영상의 채널명
     */
    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 라이브 영상의 채널 이미지
     */
    public final String getChannelImage() {
        return this.channelImage;
    }

    /**
     * 라이브 영상의 채널 이미지
     */
    public final void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    /**
     * 라이브 영상의 ccu
     */
    public final String getCcuCount() {
        // ccuCount is kept as a String and is returned exactly as stored, with no parsing or
        // formatting.
        return this.ccuCount;
    }

    /**
     * 라이브 영상의 ccu
     */
    public final void setCcuCount(String ccuCount) {
        this.ccuCount = ccuCount;
    }

    public static final class Companion {

        private Companion() {
        }

        public final LiveMetaData.Builder builder() {
            return new LiveMetaData.Builder();
        }
    }

    public static final class Builder {

        private String title;
        private String coverImageUrl;
        private String liveLinkId;
        private long channelId;
        private String channelName;
        private String channelImage;
        private String ccuCount;

        /**
         * Can be called more than once; each call yields a new, separate LiveMetaData holding the
         * Builder's current values.
         */
        public final LiveMetaData build() {
            return new LiveMetaData(this);
        }

        /**
         * Each fluent setter stores one value and returns this Builder so calls chain; setting the
         * same field twice keeps the last value.
         */
        public final LiveMetaData.Builder title(String title) {
            this.title = title;
            return this;
        }

        public final LiveMetaData.Builder coverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
            return this;
        }

        /**
         * Takes a long; if this is never called, the built object gets 0.
         */
        public final LiveMetaData.Builder channelId(long channelId) {
            this.channelId = channelId;
            return this;
        }

        public final LiveMetaData.Builder channelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public final LiveMetaData.Builder liveLinkId(String liveLinkId) {
            this.liveLinkId = liveLinkId;
            return this;
        }

        public final LiveMetaData.Builder channelImage(String channelImage) {
            this.channelImage = channelImage;
            return this;
        }

        public final LiveMetaData.Builder ccuCount(String ccuCount) {
            this.ccuCount = ccuCount;
            return this;
        }

        /**
         * These plain accessors are what the LiveMetaData constructor reads; the set variants
         * change a value like the fluent methods do but return nothing, so they cannot be chained.
         */
        public final String getTitle$syrinia_player_release() {
            return this.title;
        }

        public final void setTitle$syrinia_player_release(String title) {
            this.title = title;
        }

        public final String getCoverImageUrl$syrinia_player_release() {
            return this.coverImageUrl;
        }

        public final void setCoverImageUrl$syrinia_player_release(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public final String getLiveLinkId$syrinia_player_release() {
            return this.liveLinkId;
        }

        public final void setLiveLinkId$syrinia_player_release(String liveLinkId) {
            this.liveLinkId = liveLinkId;
        }

        public final long getChannelId$syrinia_player_release() {
            return this.channelId;
        }

        public final void setChannelId$syrinia_player_release(long channelId) {
            this.channelId = channelId;
        }

        public final String getChannelName$syrinia_player_release() {
            return this.channelName;
        }

        public final void setChannelName$syrinia_player_release(String channelName) {
            this.channelName = channelName;
        }

        public final String getChannelImage$syrinia_player_release() {
            return this.channelImage;
        }

        public final void setChannelImage$syrinia_player_release(String channelImage) {
            this.channelImage = channelImage;
        }

        /**
         * Last value the constructor copies; it is null if ccuCount(...) was never called.
         */
        public final String getCcuCount$syrinia_player_release() {
            return this.ccuCount;
        }

        public final void setCcuCount$syrinia_player_release(String ccuCount) {
            this.ccuCount = ccuCount;
        }
    }
}
