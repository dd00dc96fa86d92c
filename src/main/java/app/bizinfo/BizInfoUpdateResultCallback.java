/*
 * Finishes a show or hide of business info once the profile settings have reloaded. It parses any
 * returned text as an account model, then posts a follow-success event with policy NONE and a
 * settings-changed event of type none on the default event bus. Last, it reports the stored update
 * type to the loader's presenter with no data.
 */
package app.bizinfo;

import app.api2.ApiCallback;
import bus.BusEvent;
import com.kakao.story.data.response.ProfileCommonType;
import de.greenrobot.event.EventBus;
import event.FollowSuccessEvent;
import event.SettingChangedEvent;
import app.view.ModelParser;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoUpdateResultCallback extends ApiCallback<String> {
    public final BizInfoSettingLoader presenter;
    public final int updateType;

    public BizInfoUpdateResultCallback(BizInfoSettingLoader bizInfoSettingLoader, int updateType) {
        this.presenter = bizInfoSettingLoader;
        this.updateType = updateType;
    }

    @Override
    public void onApiSuccess(String str) {
        // A null body skips parsing but still posts both events and notifies the presenter.
        if (str != null) {
            ModelParser.parseAccountModel(str);
        }

        // Both events are posted before the presenter hears of the update.
        EventBus.getDefault().post(new FollowSuccessEvent(FollowSuccessEvent.FollowPolicy.NONE));
        EventBus eventBus = EventBus.getDefault();
        ProfileCommonType.Setting none = ProfileCommonType.Setting.none;
        Intrinsics.checkNotNullParameter(none, "type");
        BusEvent settingEvent = new SettingChangedEvent();
        settingEvent.data = none;
        eventBus.post(settingEvent);

        BizInfoSettingLoader bizInfoSettingLoader = this.presenter;
        bizInfoSettingLoader.getPresenter().onModelUpdated(this.updateType, new Object[0]);
    }
}
