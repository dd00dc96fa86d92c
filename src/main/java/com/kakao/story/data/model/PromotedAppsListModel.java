/*
 * Loads the "more" menu entries and promoted apps from the notification new-count API. It keeps
 * both in lists that the getters expose directly, not as copies.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetNotificationsNewCountApi;
import com.kakao.story.data.manager.NewCountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PromotedAppsListModel extends BaseModel {
    private final ArrayList<PromotedAppModel> promotedAppsModelList = new ArrayList<>();
    private final List<MoreMenuModel> moreMenuModels = new ArrayList<>();

    public void fetchFirstList() {
        new GetNotificationsNewCountApi(true).setApiListener(new ApiListener<NewCountModel>() {
            @Override
            public void onApiSuccess(NewCountModel result) {
                moreMenuModels.clear();
                final List<MoreMenuModel> list = result.getMoreMenus();
                moreMenuModels.addAll(list);

                // The menu list is already replaced before this point. If the promoted-apps JSON
                // fails to parse, the old app list stays, the menu count is not reset to 0 and
                // `update()` is not called.
                try {
                    final JSONArray jsonArray = new JSONArray(result.getPromotedApps());
                    promotedAppsModelList.clear();
                    promotedAppsModelList.addAll(PromotedAppModel.createList(jsonArray));

                    NewCountManager.getInstance().setMoreMenuNewCount(0);

                    update();
                } catch (Exception e) {
                    return;
                }
            }
        }).execute();
    }

    public ArrayList<PromotedAppModel> getPromotedAppsList() {
        return promotedAppsModelList;
    }

    public List<MoreMenuModel> getMoreMenuModels() {
        return moreMenuModels;
    }
}
