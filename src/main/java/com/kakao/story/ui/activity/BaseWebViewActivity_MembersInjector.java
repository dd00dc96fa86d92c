/*
 * Assigns the supplied AccountManager straight into the activity's accountManager field.
 */
package com.kakao.story.ui.activity;

import account.AccountManager;

public final class BaseWebViewActivity_MembersInjector {
  public static void injectAccountManager(BaseWebViewActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
