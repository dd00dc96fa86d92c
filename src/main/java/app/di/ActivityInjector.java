/*
 * Fills the account-manager fields of several activity types from one AppComponent. Each inject
 * method fetches the manager from the component's accountManager provider and passes it to that
 * activity's generated member-injector helpers. The component is given at construction and reused
 * by every call, so all injected activities draw from the same provider.
 */
package app.di;

import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.activity.BaseWebViewActivity_MembersInjector;
import com.kakao.story.ui.activity.StartActivity;
import com.kakao.story.ui.activity.StartActivity_MembersInjector;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.login.LoginSelectorActivity_MembersInjector;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity_MembersInjector;
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity;

public final class ActivityInjector extends ActivityInjectorBase {
    public final AppComponent component;

    public ActivityInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public void injectBaseWebViewActivity(BaseWebViewActivity activity) {
        // Each inject method calls get() on the provider once per helper it calls, rather than
        // fetching once and sharing the value.
        BaseWebViewActivity_MembersInjector.injectAccountManager(activity, component.accountManager.get());
    }

    @Override
    public void injectKakaoAccountManageActivity(KakaoAccountManageActivity activity) {
        // Two helpers are called, so the field set by the web-view injector and the one set by the
        // account-manage injector are both filled.
        BaseWebViewActivity_MembersInjector.injectAccountManager(activity, component.accountManager.get());
        KakaoAccountManageActivity_MembersInjector.injectAccountManger(activity, component.accountManager.get());
    }

    @Override
    public void injectLoginSelectorActivity(LoginSelectorActivity activity) {
        LoginSelectorActivity_MembersInjector.injectAccountManger(activity, component.accountManager.get());
    }

    @Override
    public void injectStartActivity(StartActivity activity) {
        StartActivity_MembersInjector.injectAccountManager(activity, component.accountManager.get());
    }

    @Override
    public void injectWithdrawAccountActivity(WithdrawAccountActivity activity) {
        // WithdrawAccountActivity is filled through the same two helpers as
        // KakaoAccountManageActivity; no helper of its own is called.
        BaseWebViewActivity_MembersInjector.injectAccountManager(activity, component.accountManager.get());
        KakaoAccountManageActivity_MembersInjector.injectAccountManger(activity, component.accountManager.get());
    }
}
