package com.kakao.story.ui.activity.setting;

/**
 * Declares one method that takes a WithdrawAccountActivity to inject.
 */
public interface WithdrawAccountActivity_GeneratedInjector {
    void injectWithdrawAccountActivity(WithdrawAccountActivity withdrawAccountActivity);
}
