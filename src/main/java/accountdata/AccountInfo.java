package accountdata;

import com.kakao.story.data.model.AccountModel;

/**
 * The signed-in account a screen was opened for, as it was when the screen started.
 */
public final class AccountInfo {
    public final AccountModel account;

    public AccountInfo(AccountModel account) {
        this.account = account;
    }
}
