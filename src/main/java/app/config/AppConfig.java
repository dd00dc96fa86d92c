package app.config;

import com.kakao.story.android.application.GlobalApplication;

import kakao.account.Account;

import java.util.Collections;

import store.api.ItemStoreClient;
import store.api.StoreConfig;

/**
 * The emoticon item store's session: the store client made for the account signed in now. reset()
 * drops it when the account changes, so the next store request makes one for the new account.
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    private ItemStoreClient itemStoreClient;

    private AppConfig() {
    }

    public synchronized ItemStoreClient getItemStoreClient() {
        if (itemStoreClient == null) {
            itemStoreClient = new ItemStoreClient();
            // The store's host (the system property story.item.base_url points it at another server),
            // asked with the signed-in account's authorization.
            String host = System.getProperty("story.item.base_url", "https://item.service.example/").replaceAll("/+$", "");
            Account account = GlobalApplication.Companion.getInstance().getAccountManager().getAccount();
            itemStoreClient.config = new StoreConfig(host, host, null, Collections.singletonMap("Authorization",
                    account.getAuthorizationHeader()), null);
        }
        return itemStoreClient;
    }

    public synchronized void reset() {
        itemStoreClient = null;
    }
}
