/*
 * Runnable that, when run, passes its stored email to the onDeleteEmail method of the
 * AccountHistoryActivity's presenter.
 */
package app.signup;

import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.login.AccountHistoryActivity;
import com.kakao.story.ui.login.AccountHistoryContract;

public final class EmailLoginRunnable implements Runnable {
    public final AccountHistoryActivity activity;

    public final String email;

    public EmailLoginRunnable(AccountHistoryActivity activity, int i, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void run() {
        int i = AccountHistoryActivity.padding;
        // The activity's view listener is cast to AccountHistoryContract.Presenter, so run throws
        // ClassCastException if the listener is any other type.
        MVPActivity owner = this.activity;
        String email = this.email;
        ((AccountHistoryContract.Presenter) owner.getViewListener()).onDeleteEmail(email);
    }
}
