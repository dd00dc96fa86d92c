/*
 * Runs as a task that writes one account to the shared AccountPreference instance and then
 * announces it on the default EventBus. The kind chosen at construction selects the switch branch
 * in run.
 */
package app.ui.handlers;

import com.kakao.story.data.model.AccountModel;

import event.AccountChangedEvent;
import app.prefs.AccountPreference;
import de.greenrobot.event.EventBus;
import bus.BusEvent;

/**
 * Stores the account in preferences, then posts AccountChangedEvent with it, so the stored copy
 * is updated before the event goes out.
 */
public final class AccountSaveTask implements Runnable {
    /**
     * Branch selector read by run; 0 and every other value lead to the same save-and-post steps.
     */
    public final int kind;
    public final AccountModel account;

    public AccountSaveTask(AccountModel account, int kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public void run() {
        AccountModel account = this.account;
        switch (kind) {
            case 0:
                AccountPreference prefs = AccountPreference.Companion.getInstance();
                prefs.saveAccount(account);
                EventBus eventBus = EventBus.getDefault();
                BusEvent event = new AccountChangedEvent();
                // The posted event carries the same account reference that was just passed to
                // saveAccount.
                event.data = account;
                eventBus.post(event);
                break;
            default: 
                AccountPreference prefs1 = AccountPreference.Companion.getInstance();
                prefs1.saveAccount(account);
                EventBus eventBus1 = EventBus.getDefault();
                BusEvent event1 = new AccountChangedEvent();
                event1.data = account;
                eventBus1.post(event1);
                break;
        }
    }
}
