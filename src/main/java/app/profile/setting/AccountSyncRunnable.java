/*
 * Stores the account in AccountPreference; with kind 0 it then posts an AccountChangedEvent
 * carrying the account on the default EventBus.
 */
package app.profile.setting;

import com.kakao.story.data.model.AccountModel;

import bus.BusEvent;
import event.AccountChangedEvent;
import de.greenrobot.event.EventBus;
import app.prefs.AccountPreference;

public final class AccountSyncRunnable implements Runnable {
    public final int kind;
    public final AccountModel account;

    public AccountSyncRunnable(AccountModel account, int kind) {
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
                event.data = accountModel;
                bus.post(event);
                return;
            }
            // Any kind other than 0 lands here and only saves. With kind 1, for example, the
            // preference changes but no AccountChangedEvent is posted, so subscribers are not
            // told.
            default: {
                int version = AccountPreference.VERSION;
                AccountPreference.Companion.getInstance().saveAccount(accountModel);
                return;
            }
        }
    }
}
