/*
 * Sets a StartActivity's accountManager field to the given instance; the class keeps no state.
 */
package com.kakao.story.ui.activity;

import account.AccountManager;

public final class StartActivity_MembersInjector {
  public static void injectAccountManager(StartActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
