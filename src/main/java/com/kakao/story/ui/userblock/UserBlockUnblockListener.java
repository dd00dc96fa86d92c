/*
 * Passes an unblock request from the adapter to the activity's view listener, which is cast to
 * UserBlockViewListener and so must implement it.
 */
package com.kakao.story.ui.userblock;

import com.kakao.story.data.model.ProfileModel;

public final class UserBlockUnblockListener implements UserBlockAdapter.UnblockListener {
    public final UserBlockActivity activity;

    public UserBlockUnblockListener(UserBlockActivity userBlockActivity) {
        this.activity = userBlockActivity;
    }

    @Override // com.kakao.story.ui.userblock.UserBlockAdapter.UnblockListener
    public void onUnblock(ProfileModel profileModel) {
        ((UserBlockView.UserBlockViewListener) this.activity.getViewListener()).unBlock(profileModel);
    }
}
