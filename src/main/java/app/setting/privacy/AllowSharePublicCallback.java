/*
 * On a successful API call, shows the public-sharing allow or disallow description and stores the
 * flag under "allow_share_for_permission_public". The value comes from construction, since the
 * reply carries no data.
 */
package app.setting.privacy;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.api2.ApiCallback;

public final class AllowSharePublicCallback extends ApiCallback<Void> {
    public final PermissionSettingView settingView;
    public final boolean allowed;

    public AllowSharePublicCallback(PermissionSettingView permissionSettingView, boolean allowed) {
        this.settingView = permissionSettingView;
        this.allowed = allowed;
    }

    @Override
    public final void onApiSuccess(Void result) {
        Void unused = result;
        boolean allowed = this.allowed;
        this.settingView.showMessageDialog(allowed ? R.string.allow_to_share_for_public_description : R.string.disallow_to_share_for_public_description);
        UserSettingPreference.getInstance2().putBoolean("allow_share_for_permission_public", allowed);
    }
}
