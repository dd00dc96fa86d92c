/*
 * Screen contract for the push settings list: the operations PushSettingPresenter calls on the
 * screen, plus the events the screen reports back to it.
 */
package com.kakao.story.ui.setting.push;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import java.util.List;

public interface PushSettingView extends RecyclerViewContract {
    void setPushChecked(boolean checked);
    void showDetailDialog(PushSettingItem item);
    void showNotificationPermissionDialog();

    public interface PushSettingPresenterEvents extends RecyclerViewContract.RecyclerPresenterContract {
        void onInit();
        void onItemClicked(int position, List<PushSettingItem> list, boolean canOpenDialog);
    }
}
