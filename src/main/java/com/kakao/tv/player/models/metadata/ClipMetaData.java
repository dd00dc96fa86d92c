package com.kakao.tv.player.models.metadata;

/**
 * 클립 정보를 가지고 있는 Metadata.
 */
public final class ClipMetaData {

    /**
     * The single Companion instance. The static builder() goes through it, so every builder starts
     * as a fresh Builder with no state shared between callers.
     */
    public static final Companion Companion = new Companion();

    /**
     * Title and cover image URL are taken from the builder or the setters without any check, so
     * either may be null.
     */
    private String title;
    private String coverImageUrl;

    /**
     * Copies each value out of the builder when build() runs. Later calls on the same builder do
     * not change an instance already built, so one builder can produce several independent
     * instances. Values the builder never set arrive as null for strings and 0 for ids and counts.
     */
    private ClipMetaData(Builder builder) {
        this.title = builder.getTitle$syrinia_player_release();
        this.coverImageUrl = builder.getCoverImageUrl$syrinia_player_release();
        this.clipId = builder.getClipId$syrinia_player_release();
        this.clipLinkId = builder.getClipLinkId$syrinia_player_release();
        this.playCount = builder.getPlayCount$syrinia_player_release();
        this.commentCount = builder.getCommentCount$syrinia_player_release();
        this.channelName = builder.getChannelName$syrinia_player_release();
        this.channelId = builder.getChannelId$syrinia_player_release();
        this.createTime = builder.getCreateTime$syrinia_player_release();
    }

    /**
     * Each call returns a new Builder, so chains started from separate calls never affect each
     * other.
     */
    public static final Builder builder() {
        return Companion.builder();
    }

    /**
     * 클립 아이디 클립 아이디
     */
    private long clipId;

    /**
     * 클립 링크 아이디
     */
    private long clipLinkId;

    /**
     * 재생 횟수 클립의 재생 횟수(view count)
     */
    private long playCount;

    /**
     * 댓글 수 클립의 댓글 수
     */
    private long commentCount;

    /**
     * 채널 이름 클립의 채널 이름
     */
    private String channelName;

    /**
     * 채널 아이디 클립의 채널 아이디
     */
    private long channelId;

    /**
     * 생성 시간 클립의 생성 시간
     */
    private String createTime;

    /**
     * 타이틀 클립 타이틀
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 타이틀 클립 타이틀
     */
    public final void setTitle(String title) {
        // Instances stay mutable after build(). Any holder of the reference can change these
        // values through the setters.
        this.title = title;
    }

    /**
     * 커버 이미지 URL 클립의 썸네일 이미지
     */
    public final String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    /**
     * 커버 이미지 URL 클립의 썸네일 이미지
     */
    public final void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * 클립 아이디 클립 아이디
     */
    public final long getClipId() {
        // An unset builder also leaves 0 here, so an explicit clip id of 0 cannot be told apart
        // from a missing one.
        return this.clipId;
    }

    /**
     * 클립 아이디 클립 아이디
     */
    public final void setClipId(long clipId) {
        this.clipId = clipId;
    }

    /**
     * 클립 링크 아이디
     */
    public final long getClipLinkId() {
        return this.clipLinkId;
    }

    /**
     * 클립 링크 아이디
     */
    public final void setClipLinkId(long clipLinkId) {
        this.clipLinkId = clipLinkId;
    }

    /**
     * 재생 횟수 클립의 재생 횟수(view count)
     */
    public final long getPlayCount() {
        // There is no range check. Negative or zero counts are stored as given, and 0 is also the
        // unset value.
        return this.playCount;
    }

    /**
     * 재생 횟수 클립의 재생 횟수(view count)
     */
    public final void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    /**
     * 댓글 수 클립의 댓글 수
     */
    public final long getCommentCount() {
        return this.commentCount;
    }

    /**
     * 댓글 수 클립의 댓글 수
     */
    public final void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 채널 이름 클립의 채널 이름
     */
    public final String getChannelName() {
        return this.channelName;
    }

    /**
     * 채널 이름 클립의 채널 이름
     */
    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 채널 아이디 클립의 채널 아이디
     */
    public final long getChannelId() {
        return this.channelId;
    }

    /**
     * 채널 아이디 클립의 채널 아이디
     */
    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * 생성 시간 클립의 생성 시간
     */
    public final String getCreateTime() {
        // The string is kept exactly as passed in. No date format is parsed or enforced here.
        return this.createTime;
    }

    /**
     * 생성 시간 클립의 생성 시간
     */
    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The constructor is private, so the static Companion field is the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public final ClipMetaData.Builder builder() {
            return new ClipMetaData.Builder();
        }
    }

    /**
     * Each chaining method overwrites its field and returns this, so if a value is set twice, the
     * last call wins.
     */
    public static final class Builder {

        private String title;
        private String coverImageUrl;
        private long clipId;
        private long clipLinkId;
        private long playCount;
        private long commentCount;
        private String channelName;
        private long channelId;
        private String createTime;

        /**
         * 빌더를 통해 {@link ClipMetaData}객체를 생성
         *
         * @return a new {@link ClipMetaData} instance
         */
        public final ClipMetaData build() {
            // Reads the builder's current values. Calling build() twice gives two distinct
            // instances with equal fields.
            return new ClipMetaData(this);
        }

        /**
         * 클립 타이틀을 설정
         *
         * @param title 클립의 타이틀
         */
        public final ClipMetaData.Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 클립 썸네일 이미지를 설정
         *
         * @param coverImageUrl 클립의 썸네일 이미지
         */
        public final ClipMetaData.Builder coverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
            return this;
        }

        /**
         * 클립 아이디를 설정
         *
         * @param clipId 클립 아이디
         */
        public final ClipMetaData.Builder clipId(long clipId) {
            this.clipId = clipId;
            return this;
        }

        /**
         * 클립 링크아이디를 설정
         *
         * @param clipLinkId 클립 링크 아이디
         */
        public final ClipMetaData.Builder clipLinkId(long clipLinkId) {
            this.clipLinkId = clipLinkId;
            return this;
        }

        /**
         * 클립 재생 횟수를 설정
         *
         * @param playCount 클립의 재생 횟수(view count)
         */
        public final ClipMetaData.Builder playCount(long playCount) {
            this.playCount = playCount;
            return this;
        }

        /**
         * 클립 댓글 수를 설정
         *
         * @param commentCount 클립의 댓글 수
         */
        public final ClipMetaData.Builder commentCount(long commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        /**
         * 클립 채널 이름 설정
         *
         * @param channelName 클립의 채널 이름
         */
        public final ClipMetaData.Builder channelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * 클립 채널 아이디를 설정
         *
         * @param channelId 클립의 채널 아이디
         */
        public final ClipMetaData.Builder channelId(long channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * 클립 생성 시간을 설정
         *
         * @param createTime 클립의 생성 시간
         */
        public final ClipMetaData.Builder createTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * 클립 타이틀
         */
        public final String getTitle$syrinia_player_release() {
            // These are read by the ClipMetaData constructor. The plain setters below write the
            // same fields as the chaining methods but return nothing, so they cannot be chained.
            return this.title;
        }

        /**
         * 클립 타이틀을 설정
         */
        public final void setTitle$syrinia_player_release(String title) {
            this.title = title;
        }

        /**
         * 클립 썸네일 이미지
         */
        public final String getCoverImageUrl$syrinia_player_release() {
            return this.coverImageUrl;
        }

        /**
         * 클립 썸네일 이미지를 설정
         */
        public final void setCoverImageUrl$syrinia_player_release(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        /**
         * 클립 아이디
         */
        public final long getClipId$syrinia_player_release() {
            return this.clipId;
        }

        /**
         * 클립 아이디를 설정
         */
        public final void setClipId$syrinia_player_release(long clipId) {
            this.clipId = clipId;
        }

        /**
         * 클립 링크아이디
         */
        public final long getClipLinkId$syrinia_player_release() {
            return this.clipLinkId;
        }

        /**
         * 클립 링크아이디를 설정
         */
        public final void setClipLinkId$syrinia_player_release(long clipLinkId) {
            this.clipLinkId = clipLinkId;
        }

        /**
         * 클립 재생 횟수
         */
        public final long getPlayCount$syrinia_player_release() {
            return this.playCount;
        }

        /**
         * 클립 재생 횟수를 설정
         */
        public final void setPlayCount$syrinia_player_release(long playCount) {
            this.playCount = playCount;
        }

        /**
         * 클립 댓글 수
         */
        public final long getCommentCount$syrinia_player_release() {
            return this.commentCount;
        }

        /**
         * 클립 댓글 수를 설정
         */
        public final void setCommentCount$syrinia_player_release(long commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * 클립 채널 이름
         */
        public final String getChannelName$syrinia_player_release() {
            return this.channelName;
        }

        /**
         * 클립 채널 이름을 설정
         */
        public final void setChannelName$syrinia_player_release(String channelName) {
            this.channelName = channelName;
        }

        /**
         * 클립 채널 아이디
         */
        public final long getChannelId$syrinia_player_release() {
            return this.channelId;
        }

        /**
         * 클립 채널 아이디를 설정
         */
        public final void setChannelId$syrinia_player_release(long channelId) {
            this.channelId = channelId;
        }

        /**
         * 클립 생성 시간
         */
        public final String getCreateTime$syrinia_player_release() {
            return this.createTime;
        }

        /**
         * 클립 생성 시간을 설정
         */
        public final void setCreateTime$syrinia_player_release(String createTime) {
            this.createTime = createTime;
        }
    }
}
