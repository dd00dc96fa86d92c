/*
 * Contract for the settings list screen: the presenter side builds items and receives clicks, and
 * the view side acts on the clicked item.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface SettingListView extends RecyclerViewContract {
    public interface ViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void makeItems();

        void onItemClick(SettingItemModel model);
    }

    void onItemClick(SettingItemModel model);
}
