package app.di;

import account.AccountManager;
import account.KakaoAccountRepository;
import app.prefs.AccountPreference;
import com.kakao.story.android.application.GlobalApplication;

import dagger.internal.DoubleCheck;
import java.util.Objects;

public final class AppComponent extends AppComponentBase {
    public final dagger.internal.Provider<AccountManager> accountManager;

    public AppComponent() {
        dagger.internal.Provider<AccountManager> provider = new AccountManagerProvider<>();
        // Wraps the provider only when it is not already a DoubleCheck, so it is never wrapped twice.
        accountManager = !(provider instanceof DoubleCheck) ? DoubleCheck.provider(provider) : provider;
    }

    public final AppComponent self = this;

    @Override
    public RetainedComponentHolder getRetainedComponent() {
        return new RetainedComponentHolder(self);
    }

    @Override
    public void onApplicationCreate(GlobalApplication application) {
        // Stores the provider as is when it already is a dagger.Lazy (DoubleCheck), otherwise wraps it.
        // requireNonNull throws if the field is null.
        application.accountManagerLazy = accountManager instanceof dagger.Lazy
                ? (dagger.Lazy) accountManager
                : DoubleCheck.lazy(Objects.requireNonNull(accountManager));
    }

    public static final class AccountManagerProvider<T> implements dagger.internal.Provider<T> {
        @Override
        public T get() {
            AccountPreference accountPreference = AccountPreference.Companion.getInstance();
            KakaoAccountRepository accountRepository = new KakaoAccountRepository(accountPreference);
            // Each get builds a new repository and manager over
            // AccountPreference.Companion.getInstance().
            return (T) new AccountManager(accountRepository);
        }
    }
}
