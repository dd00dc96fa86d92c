/*
 * Contract the component implements to inject a KakaoAccountManageActivity's members.
 */
package com.kakao.story.ui.activity.setting;

public interface KakaoAccountManageActivity_GeneratedInjector {
    void injectKakaoAccountManageActivity(KakaoAccountManageActivity kakaoAccountManageActivity);
}
