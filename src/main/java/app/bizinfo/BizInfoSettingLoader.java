/*
 * Loads the signed-in account's business info for the settings screen and caches it in bizInfo.
 * With no stored account fetch does nothing at all. With business info inactive it sends the
 * presenter update type 0 with a null payload, and otherwise it requests the info and reports type
 * 1. fetchMore, hasMore and isEmpty all return false.
 */
package app.bizinfo;

import app.widget.adapter.PagedDataSource;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.BizInfoModel;
import com.kakao.story.ui.common.PresenterBase;
import app.prefs.AccountPreference;
import app.api3.ProfileApi;

public final class BizInfoSettingLoader extends PagedDataSource {
    /**
     * Starts as an empty model, so readers get a non-null value before the first successful fetch.
     */
    public BizInfoModel bizInfo = new BizInfoModel();

    @Override
    public void fetch() {
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account == null) {
            return;
        }
        if (!account.isBizInfoActive()) {
            PresenterBase<?, ?> presenter = getPresenter();
            if (presenter != null) {
                // Without a presenter this notice is dropped, and no request is made either way.
                presenter.onModelUpdated(0, new Object[]{null});
                return;
            }
            return;
        }
        StoryApi.apiRetrofit.create(ProfileApi.class).getBizInfo(account.getId()).enqueue(new ApiCallback<BizInfoModel>() {
            @Override
            public void onApiSuccess(BizInfoModel model) {
                // A null body leaves both the cached model and the presenter untouched.
                if (model != null) {
                    BizInfoSettingLoader bizInfoSettingLoader = BizInfoSettingLoader.this;
                    bizInfoSettingLoader.getClass();
                    bizInfoSettingLoader.bizInfo = model;
                    PresenterBase<?, ?> presenter = bizInfoSettingLoader.getPresenter();
                    if (presenter != null) {
                        presenter.onModelUpdated(1, model);
                    }
                }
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
