/*
 * Turns a number plus the signed-in account's ID into a bucket string from 0 to 99. It also holds
 * a shared callback that ignores both success and errors.
 */
package app.account;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

public final class AccountIdHelper {
    public static final ApiCallback EMPTY_CALLBACK;

    /**
     * Adds the stored account ID, or 0 when no account is stored, then takes the remainder by 100.
     * For example, 250 with ID 37 gives 287 % 100, which is "87". A negative sum keeps its sign.
     */
    public static final String accountBucket(final long value) {
        final AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        long accountId = account != null ? account.getId() : 0;
        return String.valueOf((value + accountId) % ((long) 0x64));
    }

    static {
        // Its error handler returns false and its success handler does nothing.
        EMPTY_CALLBACK = new ApiCallback<Void>() {
            @Override
            public boolean onErrorModel(final int apiErrorCode, final ErrorModel errorModel) {
                return false;
            }

            @Override
            public void onApiSuccess(final Void obj) {

            }
        };
    }
}
