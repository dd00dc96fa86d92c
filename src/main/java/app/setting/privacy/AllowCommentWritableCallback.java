/*
 * On a successful API call, tells the user whether everyone may now write comments and stores that
 * flag under "comment_all_writable" in user settings. The flag is the value given at construction,
 * since the reply has no body.
 */
package app.setting.privacy;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.api2.ApiCallback;

public final class AllowCommentWritableCallback extends ApiCallback<Void> {
    public final PermissionSettingView settingView;
    public final boolean allowed;

    public AllowCommentWritableCallback(PermissionSettingView permissionSettingView, boolean allowed) {
        this.settingView = permissionSettingView;
        this.allowed = allowed;
    }

    @Override
    public final void onApiSuccess(Void result) {
        Void unused = result;
        boolean allowed = this.allowed;
        this.settingView.showMessageDialog(allowed ? R.string.message_for_allow_comment_all_writable : R.string.message_for_disallow_comment_all_writable);
        UserSettingPreference.getInstance2().putBoolean("comment_all_writable", allowed);
    }
}
