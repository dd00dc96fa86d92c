/*
 * Static helper that writes the given AccountManager straight into the activity's accountManger
 * field.
 */
package com.kakao.story.ui.activity.login;

import account.AccountManager;

public final class LoginSelectorActivity_MembersInjector {
    public static void injectAccountManger(LoginSelectorActivity instance, AccountManager accountManger) {
        instance.accountManger = accountManger;
    }
}
