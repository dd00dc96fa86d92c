/*
 * Declares the calls the post-permission screen must answer and the presenter actions it can
 * trigger: permission, comment and share changes, and a friend list refresh.
 */
package com.kakao.story.ui.article_detail.permission;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.CommonView;

import java.util.ArrayList;

public interface ArticlePermissionView extends CommonView {
    interface ArticlePermissionPresenterContract extends Presenter {

        /**
         * The third flag becomes the is_must_read value sent with a PARTIAL change.
         */
        void changePermission(ActivityModel.Permission newPermission, SelectedPartialFriends friends, boolean must);

        void setPermissionSetting(PermissionSettingViewModel model);

        void updateCommentWritable(boolean writable);

        void updateFriendList(ArrayList friendList);
        void updateShareAllowed(boolean allowed);
    }

    /**
     * Called after a comment-option change succeeds, with the current option flag.
     */
    void showCommentAllowed(boolean allowed);

    void showPartialFriends(SelectedPartialFriends model);

    void updateShareState(boolean isFriend, boolean allowed);
}
