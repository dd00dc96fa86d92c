/*
 * API callback for loading the account in profile settings. A failure goes to the presenter's
 * account callback and then to the base handling. A success goes to
 * MainThreadDispatcher.postMainWithCancel as a pair, both with kind 1: AccountModeRunnable, which
 * saves and broadcasts the account, and AccountSuccessRunnable, which delivers it to the
 * presenter.
 */
package app.profile.setting;

import android.util.Pair;

import app.api2.ApiCallback;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter;
import com.kakao.story.util.MainThreadDispatcher;
import io.reactivex.subjects.PublishSubject;

public final class AccountRefreshCallback extends ApiCallback<AccountModel> {
    public final ProfileSettingPresenter owner;

    public AccountRefreshCallback(ProfileSettingPresenter profileSettingPresenter) {
        this.owner = profileSettingPresenter;
    }

    @Override
    public final void onApiNotSuccess(int i, Object errorResult) {
        this.owner.getAccountCallback().onApiNotSuccess(i, errorResult);
        super.onApiNotSuccess(i, errorResult);
    }

    @Override
    public final void onApiSuccess(AccountModel obj) {
        AccountModel accountModel = obj;
        PublishSubject<Pair<Runnable, Runnable>> suggestionSubject = MainThreadDispatcher.mainQueue;
        MainThreadDispatcher.postMainWithCancel(new AccountModeRunnable(accountModel, 1), new AccountSuccessRunnable(this.owner, accountModel, 1));
    }
}
