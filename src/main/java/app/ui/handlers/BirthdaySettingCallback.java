/*
 * Reacts to a successful birthday-setting API call by reloading the biography model from page 1
 * and broadcasting a SettingChangedEvent tagged with the birthday setting.
 */
package app.ui.handlers;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.response.ProfileCommonType;

import app.api2.ApiCallback;
import event.SettingChangedEvent;
import de.greenrobot.event.EventBus;
import bus.BusEvent;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdaySettingCallback extends ApiCallback {
    public final BiographyModel presenter;

    public BirthdaySettingCallback(BiographyModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiSuccess(Object result) {
        AccountModel model = (AccountModel) result;
        BiographyModel p = presenter;
        // Resetting page to 1 before fetch makes the reload start from the first page rather than
        // wherever paging had reached.
        p.page = 1;
        p.fetch();
        EventBus eventBus = EventBus.getDefault();
        ProfileCommonType.Setting birthday = ProfileCommonType.Setting.birthday;
        Intrinsics.checkNotNullParameter(birthday, "type");
        BusEvent event = new SettingChangedEvent();
        event.data = birthday;
        eventBus.post(event);
    }
}
