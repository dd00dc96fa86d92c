/*
 * Holds the new-count data for a function list and refreshes it from the server. fetchFirstList
 * requests the counts asynchronously. On a non-null result it stores them, sets the cached
 * promoted_app_count to 0 and calls update().
 */
package com.kakao.story.data.model;

import app.api2.ApiCallback;
import app.api3.NewCountRequester;
import app.prefs.RequestParamPreference;
import app.prefs2.CachedPreferences;

public final class MoreFunctionListModel extends BaseModel {

    public NewCountModel newCountModel;

    public final NewCountModel getNewCountModel() {
        return newCountModel;
    }

    public final void setNewCountModel(NewCountModel newCountModel) {
        this.newCountModel = newCountModel;
    }

    public final void fetchFirstList() {
        NewCountRequester.fetchNewCount(new ApiCallback<NewCountModel>() {
            @Override
            public void onApiSuccess(NewCountModel model) {
                // A null result leaves the previous model and the cached counter untouched, and
                // update() is not called.
                if (model != null) {
                    MoreFunctionListModel.this.setNewCountModel(model);
                    CachedPreferences it = RequestParamPreference.getInstance();
                    it.putInt("promoted_app_count", 0);
                    // Runs after the model is set, so anything triggered by update() sees the new
                    // counts.
                    MoreFunctionListModel.this.update();
                }
            }
        });
    }
}
