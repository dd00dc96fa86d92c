/*
 * Contract for the profile permission screen. ViewListener events flow from the view to the
 * presenter, and the two navigation methods run in the view at the presenter's request.
 */
package com.kakao.story.ui.activity.setting.permission;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface ProfilePermissionSettingView extends RecyclerViewContract {

    interface ViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onClickItem(ProfilePermissionSettingViewModel.ListItem listItem);

        void onInit();

        void onProfileEditingClick();
    }

    void goToProfileDetail();

    void gotoPermissionSetting(ProfilePermissionSettingViewModel.ListItem listItem);
}
