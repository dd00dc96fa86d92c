/*
 * Handles a successful gender-setting API call: it reloads the biography model from its first page
 * and posts a SettingChangedEvent whose data is the gender setting.
 */
package app.ui.handlers;

import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileCommonType;

import app.api2.ApiCallback;
import event.SettingChangedEvent;
import de.greenrobot.event.EventBus;
import bus.BusEvent;
import kotlin.jvm.internal.Intrinsics;

public final class GenderSettingCallback extends ApiCallback {
    public final BiographyModel presenter;

    public GenderSettingCallback(BiographyModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiSuccess(Object result) {
        // A result that is not a ProfileBiography makes this cast throw ClassCastException before
        // any reload or event happens.
        ProfileBiography model = (ProfileBiography) result;
        BiographyModel p = presenter;
        p.page = 1;
        p.fetch();
        EventBus eventBus = EventBus.getDefault();
        ProfileCommonType.Setting gender = ProfileCommonType.Setting.gender;
        Intrinsics.checkNotNullParameter(gender, "type");
        BusEvent event = new SettingChangedEvent();
        event.data = gender;
        eventBus.post(event);
    }
}
