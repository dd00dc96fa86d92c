/*
 * Static helper that writes the supplied AccountManager into the activity's accountManger field
 * for field injection.
 */
package com.kakao.story.ui.activity.setting;

import account.AccountManager;

public final class KakaoAccountManageActivity_MembersInjector {
    public static void injectAccountManger(KakaoAccountManageActivity activity, AccountManager accountManger) {
        activity.accountManger = accountManger;
    }
}
