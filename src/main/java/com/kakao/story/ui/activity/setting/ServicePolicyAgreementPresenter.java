/*
 * Connects the consent list view with ServicePolicyAgreementModel. makeItems starts the model's
 * request, convert turns the model's update payload into the list the view shows, and item taps go
 * straight back to the view's onItemClick.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ServicePolicyAgreementPresenter extends RecyclerPresenter<SettingListView, ServicePolicyAgreementModel> implements SettingListView.ViewListener {
    public ServicePolicyAgreementPresenter(SettingListView view, ServicePolicyAgreementModel model) {
        super(view, model);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public SettingListViewModel convert(int i4, Object... data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Object obj = data[0];
        SettingListViewModel settingListViewModel;
        if (obj instanceof SettingListViewModel) {
            settingListViewModel = (SettingListViewModel) obj;
        } else {
            settingListViewModel = null;
        }
        return settingListViewModel == null ? new SettingListViewModel() : settingListViewModel;
    }

    @Override
    public void makeItems() {
        model.getProfileBiographyForMe();
    }

    @Override
    public void onItemClick(SettingItemModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        view.onItemClick(model);
    }
}
