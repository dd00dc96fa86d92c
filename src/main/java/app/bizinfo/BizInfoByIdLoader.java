/*
 * Loads the business info of one fixed account as a single-page source: fetch enqueues one profile
 * request and its success callback hands the model on, while fetchMore, hasMore and isEmpty all
 * report false.
 */
package app.bizinfo;

import app.widget.adapter.PagedDataSource;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.data.model.BizInfoModel;
import app.api3.ProfileApi;

public final class BizInfoByIdLoader extends PagedDataSource {
    public final int accountId;

    public BizInfoByIdLoader(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public void fetch() {
        StoryApi.apiRetrofit.create(ProfileApi.class).getBizInfo(this.accountId)
                .enqueue(new ApiCallback<BizInfoModel>() {
                    @Override
                    public void onApiSuccess(BizInfoModel bizInfoModel) {
                        // The model is passed on as a one-element array with update type 0, even
                        // if the response body is null.
                        Object[] objArr = {bizInfoModel};
                        BizInfoByIdLoader.this.onModelUpdated(0, objArr);
                    }
                });
    }

    @Override
    public boolean fetchMore() {
        return false;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
