/*
 * Immutable holder for one group of recommended friends from the server: its Type, a total count
 * and the friends in it. RecommendZalmeZoService picks groups whose getType() is NON_STORY_USER.
 */
package com.kakao.story.data.model;

import java.util.List;

public final class RecommendedFriendGroupModel {
    private final List<RecommendedFriendModel> list;
    /**
     * The count is stored as given rather than derived from list, so it can differ from
     * list.size().
     */
    private final int totalCount;
    private final Type type;

    public enum Type {
        STORY_USER,
        NON_STORY_USER,
        STORY_CHANNEL,
        STORY_NEW_RECOMMEND
    }

    public RecommendedFriendGroupModel(Type type, int totalCount, List<? extends RecommendedFriendModel> list) {
        this.type = type;
        this.totalCount = totalCount;
        // The unchecked cast stores the caller's own list as List<RecommendedFriendModel>, without
        // copying it.
        this.list = (List<RecommendedFriendModel>) list;
    }

    public final List<RecommendedFriendModel> getList() {
        return this.list;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final Type getType() {
        return this.type;
    }
}
