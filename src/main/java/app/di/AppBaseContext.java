/*
 * Keeps an Account and answers o() with a new AppInfoHolder built from it on each call.
 */
package app.di;

import com.kakao.story.android.application.AppInfoHolder;

import kakao.account.Account;

public final class AppBaseContext extends android.support.v4.media.a_2 {
    public final Account account;

    public AppBaseContext(Account account) {
        this.account = account;
    }

    @Override
    public AppInfoHolder o() {
        return new AppInfoHolder(account);
    }
}
