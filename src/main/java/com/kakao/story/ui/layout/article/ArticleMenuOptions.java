/*
 * Plain mutable holder of the flags and values that decide which article menu entries appear.
 * Fields keep Java defaults, false or null, until a caller sets them.
 */
package com.kakao.story.ui.layout.article;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.Relation;

public final class ArticleMenuOptions {
    public boolean bookmarkable;
    public boolean channelFollowing;
    public boolean deletable;
    public String deleteMessage;
    public boolean hideable;
    public Permission permission;
    public SelectedPartialFriends partialFriends;
    public boolean pushEnabled;
    public boolean reportable;
    public Relation relation;
    public String shareUrl;
    public boolean talkPlusRequestable;
    public boolean updatable;

    /**
     * Visibility scope of an article; ArticleMenuSheet.setPermission turns each value into a
     * label.
     */
    public enum Permission {
        PUBLIC, FRIEND_ONLY, PARTIAL, ME
    }
}
