/*
 * Ignores the successful result of a call that returns nothing, and hides the fragment's waiting
 * dialog in afterApiResult whatever its arguments; the Unit constructor argument is not kept.
 */
package app.feed.ui;

import app.api2.ApiCallback;

public final class ProfileSettingApiCallback extends ApiCallback<Void> {
    public final ProfileSettingFragment view;

    @Override
    public final void onApiSuccess(Void result) {
    }

    public ProfileSettingApiCallback(kotlin.Unit unit, ProfileSettingFragment profileSettingFragment) {
        this.view = profileSettingFragment;
    }

    @Override
    public final void afterApiResult(int i, Object obj) {
        this.view.hideWaitingDialog();
    }
}
