package com.kakao.story.data.model;

/**
 * Read-only view of a comment's content, counts and state.
 */
public interface CommentInfoModel {

    int getCommentCount();

    String getContent();

    String getId();

    int getLikeCount();

    MediaModel getMediaModel();

    int getShareCount();

    int getSympathyCount();

    boolean isBlinded();

    boolean isLiked();

}
