/*
 * Read-only view of a shareable post: its author, text, images, links, comment, like, share and
 * sympathy counts, and flags for privacy, blinding, deletion and ownership. It extends
 * Serializable, so every implementation must be serializable as a whole.
 */
package com.kakao.story.data.model;

import java.io.Serializable;
import java.util.List;

public interface ShareInfoModel extends Serializable {
    ProfileModel getActor();

    int getCommentCount();

    String getContent();

    String getId();

    String getIid();

    List<String> getImageList();

    int getLikeCount();

    String getLink();

    Object getObject();

    String getPermalink();

    ActivityModel.Permission getPermission();

    int getShareCount();

    String getSummary();

    int getSympathyCount();

    TimehopModel getTimehop();

    boolean isActivityDeleted();

    boolean isBlinded();

    boolean isMyArticle();

    boolean isPrivate();

    boolean isSharable();

    boolean isSharedArticle();

    boolean isSympathized();
}
