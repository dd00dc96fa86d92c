package app.config;

import store.api.ItemStoreClient;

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
        }
        return itemStoreClient;
    }

    public synchronized void reset() {
        itemStoreClient = null;
    }
}
