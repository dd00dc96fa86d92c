package com.kakao.story.data.model;

import com.kakao.story.data.response.MusicMetaResponse;

/**
 * Holds one shared music item: its id, blind flag and text, plus metadata and like, comment and
 * share counts that merge can fill in from an activity. Equality and hashing use only id, so
 * models with the same id count as equal whatever their counts or metadata.
 */
public class MusicModel {
    private String id;
    private MusicMetaResponse musicMetaResponse;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private ApplicationUrlInfo applicationUrlInfo;

    private String content;

    private boolean isBlind = false;

    public MusicModel() {

    }

    /**
     * Leaves musicMetaResponse, the counts and applicationUrlInfo unset until merge supplies them.
     */
    public MusicModel(String id, boolean isBlind, String content) {
        this.id = id;
        this.isBlind = isBlind;
        this.content = content;
    }

    public MusicModel(String id, MusicMetaResponse musicMetaResponse, int likeCount, int commentCount, int shareCount, ApplicationUrlInfo applicationUrlInfo) {
        this.id = id;
        this.musicMetaResponse = musicMetaResponse;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.applicationUrlInfo = applicationUrlInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MusicModel)) {
            return false;
        }
        MusicModel musicModel = (MusicModel)object;
        // Compares ids only. A subclass instance can equal a MusicModel, because instanceof is
        // used rather than a class check.
        return this.id.equals(musicModel.id);
    }

    public String getId() { return this.id; }

    public boolean isBlind() {
        return isBlind;
    }

    public MusicMetaResponse getMusicMetaResponse() { return this.musicMetaResponse; }

    public int getLikeCount() { return likeCount; }

    public int getCommentCount() { return commentCount; }

    public int getShareCount() { return shareCount; }

    public ApplicationUrlInfo getApplicationUrlInfo() { return applicationUrlInfo; }

    /**
     * Reads from musicMetaResponse, which only the six-argument constructor or merge sets.
     */
    public String getAlbumImageUrl() {
        return musicMetaResponse.getAlbumImage();
    }

    public String getContent() { return content; }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Updates the metadata and counts only when the activity's object is a MusicMetaResponse.
     * Otherwise the model stays unchanged. id, isBlind and content are never touched here.
     */
    public void merge(ActivityModel activityModel) {
        final Object object = activityModel.getObject();
        if (object instanceof MusicMetaResponse) {
            this.musicMetaResponse = (MusicMetaResponse)object;
            this.likeCount = activityModel.getLikeCount();
            this.commentCount = activityModel.getCommentCount();
            this.shareCount = activityModel.getShareCount();
            this.applicationUrlInfo = activityModel.getApplication();
        }
    }

}
