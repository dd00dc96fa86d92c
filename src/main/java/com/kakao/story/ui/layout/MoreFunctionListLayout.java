/*
 * A layout that acts as a BaseModel.ModelListener: onUpdated casts the incoming model to
 * MoreFunctionListModel, stops if it is null, and reads the size of both the new-count menu list
 * and menuItems. It reports no observer and registers nothing on the event bus.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.MoreFunctionListModel;
import com.kakao.story.data.model.MoreMenuModel;
import com.kakao.story.data.model.NewCountModel;

import java.util.List;

public final class MoreFunctionListLayout extends BaseLayout implements BaseModel.ModelListener {


    @Override
    public boolean hasObserver() {
        return false;
    }

    public List<Object> menuItems;



    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public void onUpdated(BaseModel model, ModelParam param) {
        MoreFunctionListModel menuModel = (MoreFunctionListModel) model;
        if (menuModel == null) return;

        NewCountModel newCountModel = menuModel.getNewCountModel();
        // The new-count model may be absent; then the menu list stays null and reading its size is
        // skipped.
        List<MoreMenuModel> newCountMenuItems = newCountModel != null ? (newCountModel.getMoreMenus()) : null;
        if (newCountMenuItems != null) {
            newCountMenuItems.size();
        }
        menuItems.size();
        throw null;
    }

    protected MoreFunctionListLayout() {
        super((Activity) null, 0, false);
    }
}
