/*
 * Delivers a loaded account to the presenter's account callback as a success, and every kind value
 * takes the same path. The account callbacks pair it with AccountModeRunnable in
 * postMainWithCancel, so the presenter is told of the account next to its saving and broadcast.
 */
package app.profile.setting;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter;

public final class AccountSuccessRunnable implements Runnable {
    public final int kind;
    public final ProfileSettingPresenter presenter;
    public final AccountModel account;

    public AccountSuccessRunnable(ProfileSettingPresenter presenter, AccountModel account, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AccountModel accountModel = this.account;
        ProfileSettingPresenter profileSettingPresenter = this.presenter;
        switch (kind) {
            case 0:
                profileSettingPresenter.getAccountCallback().onApiSuccess(accountModel);
                return;
            default:
                profileSettingPresenter.getAccountCallback().onApiSuccess(accountModel);
                return;
        }
    }
}
