package app.shell;

import com.kakao.story.data.model.AccountModel;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

/**
 * Result of changing who may send friend requests. Once the server accepts the level, the stored
 * account takes it and the model tells its views which choice to show: 1 for everyone, 2 for
 * friends of friends.
 */
public final class FriendRequestCallback extends ApiCallback<Void> {
    public final String acceptLevel;
    public final ShellBridge model;

    public FriendRequestCallback(String acceptLevel, ShellBridge model) {
        this.acceptLevel = acceptLevel;
        this.model = model;
    }

    @Override
    public void onApiSuccess(Void result) {
        AccountModel.FriendAcceptLevel level = AccountModel.FriendAcceptLevel.parse(acceptLevel);
        AccountPreference preference = AccountPreference.getInstance();
        AccountModel account = preference.getAccount();
        if (account != null) {
            account.setFriendAcceptLevel(level);
            preference.saveAccount(account);
        }
        model.onModelUpdated(level == AccountModel.FriendAcceptLevel.FRIEND_OF_FRIEND ? 2 : 1);
    }

    @Override
    public void onApiNotSuccess(int code, Object data) {
        model.onModelApiNotSucceed(code);
    }
}
