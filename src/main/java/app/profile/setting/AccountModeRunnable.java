/*
 * Stores the account in AccountPreference and then posts an AccountChangedEvent carrying it on the
 * default EventBus; kind 0 and every other kind run the same steps. Saving comes first, so a
 * subscriber that reads the preference when the event arrives finds the new account. Both account
 * callbacks pass it to postMainWithCancel.
 */
package app.profile.setting;

import com.kakao.story.data.model.AccountModel;

import bus.BusEvent;
import event.AccountChangedEvent;
import de.greenrobot.event.EventBus;
import app.prefs.AccountPreference;

public final class AccountModeRunnable implements Runnable {
    public final int kind;
    public final AccountModel account;

    public AccountModeRunnable(AccountModel account, int kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AccountModel accountModel = this.account;
        switch (kind) {
            case 0: {
                int version = AccountPreference.VERSION;
                AccountPreference.Companion.getInstance().saveAccount(accountModel);
                EventBus bus = EventBus.getDefault();
                BusEvent event = new AccountChangedEvent();
                // The event carries the account itself in data, so subscribers need not load it
                // again.
                event.data = accountModel;
                bus.post(event);
                return;
            }
            default: {
                int version = AccountPreference.VERSION;
                AccountPreference.Companion.getInstance().saveAccount(accountModel);
                EventBus bus = EventBus.getDefault();
                BusEvent event = new AccountChangedEvent();
                event.data = accountModel;
                bus.post(event);
                return;
            }
        }
    }
}
