/*
 * Declares one abstract type that combines the generated injector interfaces of seven activities
 * with Hilt's ActivityComponent and GeneratedComponent markers.
 */
package app.di;

import com.kakao.story.ui.activity.BaseWebViewActivity_GeneratedInjector;
import com.kakao.story.ui.activity.SplashActivity_GeneratedInjector;
import com.kakao.story.ui.activity.StartActivity_GeneratedInjector;
import com.kakao.story.ui.activity.login.LoginSelectorActivity_GeneratedInjector;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity_GeneratedInjector;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity_GeneratedInjector;
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity_GeneratedInjector;

/**
 * ActivityInjector is the concrete subclass, so its inject methods are the ones that run when any
 * of these interfaces is used.
 */
public abstract class ActivityInjectorBase implements BaseWebViewActivity_GeneratedInjector, SplashActivity_GeneratedInjector, StartActivity_GeneratedInjector, LoginSelectorActivity_GeneratedInjector, MainTabFragmentActivity_GeneratedInjector, KakaoAccountManageActivity_GeneratedInjector, WithdrawAccountActivity_GeneratedInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {
}
