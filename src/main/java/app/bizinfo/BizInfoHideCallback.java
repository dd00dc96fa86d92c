/*
 * After a business-info request succeeds, ignores the returned model and reloads the profile
 * settings, handing the result to BizInfoUpdateResultCallback with update type -2 for the same
 * loader.
 */
package app.bizinfo;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.data.model.BizInfoModel;
import app.api3.ProfileApi;

public final class BizInfoHideCallback extends ApiCallback<BizInfoModel> {
    public final BizInfoSettingLoader presenter;

    public BizInfoHideCallback(BizInfoSettingLoader bizInfoSettingLoader) {
        this.presenter = bizInfoSettingLoader;
    }

    @Override
    public void onApiSuccess(BizInfoModel model) {
        BizInfoSettingLoader bizInfoSettingLoader = this.presenter;
        // getClass only forces a null check, so a missing loader throws here before the request is
        // sent.
        bizInfoSettingLoader.getClass();
        StoryApi.apiRetrofit.create(ProfileApi.class).getProfileSettings().enqueue(
                new BizInfoUpdateResultCallback(bizInfoSettingLoader, -2));
    }
}
