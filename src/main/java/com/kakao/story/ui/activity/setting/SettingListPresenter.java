/*
 * Connects the settings list view to SettingListModel. Item creation is delegated to the model's
 * buildItems, clicks go straight back to the view, and convert passes a built list through.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;

public class SettingListPresenter extends RecyclerPresenter<SettingListView, SettingListModel> implements SettingListView.ViewListener {
    public SettingListPresenter(SettingListView view, SettingListModel model) {
        super(view, model);
    }

    @Override
    public void makeItems() {
        this.model.buildItems();
    }

    @Override
    public void onItemClick(SettingItemModel model) {
        this.view.onItemClick(model);
    }

    @Override
    public SettingListViewModel convert(int i, Object... objArr) {
        // Needs at least one argument; any first argument other than a SettingListViewModel yields
        // a new empty list.
        return objArr[0] instanceof SettingListViewModel ? (SettingListViewModel) objArr[0] : new SettingListViewModel();
    }
}
