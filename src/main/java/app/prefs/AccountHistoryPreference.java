package app.prefs;

/**
 * The accounts (display ids) signed in on this device, offered again on the account history
 * screen.
 */
public final class AccountHistoryPreference extends CachedListPreference<String> {
    private static final int MAX_ACCOUNTS = 10;

    private AccountHistoryPreference() {
        super("account.history.preference", "account_history", MAX_ACCOUNTS, String.class, false);
    }
}
