/*
 * The component implements this so Hilt_LoginSelectorActivity can inject a LoginSelectorActivity.
 */
package com.kakao.story.ui.activity.login;

public interface LoginSelectorActivity_GeneratedInjector {
    void injectLoginSelectorActivity(LoginSelectorActivity loginSelectorActivity);
}
