/*
 * Keeps only the friend-post toggle that applies: a blocked feed drops the hide entry, and an
 * unblocked feed drops the unhide entry.
 */
package com.kakao.story.ui;

import android.content.Context;

import app.adapter.MenuBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;

public final class FriendPostMenuCustomizer extends BaseFeedMenuDialog {
    /**
     * 프렌드 포스트 설정 값이 필요하다.
     */
    public ProfileModel profile;

    public FriendPostMenuCustomizer(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {
        // profile must be assigned before the menu is built, because it is read here with no null
        // check.
        adapter.removeMenuItem(profile.isFeedBlocked() ? R.id.hide_friend_post
                : R.id.unhide_friend_post);
    }
}
