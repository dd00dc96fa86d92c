/*
 * Assigns the given account manager to a SplashActivity instance's accountManager field, the only
 * member this injector sets.
 */
package com.kakao.story.ui.activity;

public final class SplashActivity_MembersInjector {
    public static void injectAccountManager(SplashActivity instance, accounts.AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}
