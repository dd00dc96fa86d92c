package com.kakao.story.data.model;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.BaseApi;
import com.kakao.story.data.api.GetNotificationsNewCountApi;

import app.core.main.base.preference.RequestParamPreference;
import app.core.common.preference.PreferenceEditor;

public final class MoreFunctionListModel extends BaseModel {

    public NewCountModel newCountModel;

    public final NewCountModel getNewCountModel() {
        return newCountModel;
    }

    public final void setNewCountModel(NewCountModel newCountModel) {
        this.newCountModel = newCountModel;
    }

    /**
     * Requests new-notification counts and refreshes this model when they arrive.
     */
    public final void fetchFirstList() {
        BaseApi api = new GetNotificationsNewCountApi(true);
        api.listener = new ApiListener<NewCountModel>() {
            @Override
            public void onApiSuccess(NewCountModel model) {
                // A null result leaves the stored model and the preference unchanged and sends no
                // update.
                if (model != null) {
                    MoreFunctionListModel.this.setNewCountModel(model);
                    PreferenceEditor it = RequestParamPreference.getInstance();
                    // Resets the promoted app count whenever fresh counts arrive.
                    it.putInt("promoted_app_count", 0);
                    // Runs after the new model is stored so listeners read the fresh counts.
                    MoreFunctionListModel.this.update();
                }
            }
        };
        api.execute(false);
    }
}
