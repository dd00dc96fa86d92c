/*
 * Runs one of three actions chosen by action. 0 does nothing; 1 clears the search histories and
 * shows a toast; any other value clears the account preferences and restarts the application.
 */
package app.settings;

import com.kakao.base.application.TempFileManager;

import com.kakao.story.ui.activity.setting.SettingListActivity;

import app.prefs.AccountPreference;

public final class SettingsRunnable implements Runnable {
    public final int action;

    public SettingsRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                return;
            case 1:
                // Clears both the search and the location search histories, as the settings list does.
                if (app.search.tag.SearchHistoryPreference.SearchHistoryProvider.getInstance() != null) app.search.tag.SearchHistoryPreference.SearchHistoryProvider.getInstance().clear();
                if (app.prefs.LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance() != null) app.prefs.LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance().clear();
                // The toast shows even when neither history instance exists, since each clear is
                // null-checked separately.
                com.kakao.story.util.ToastUtils.show(com.kakao.story.R.string.message_for_remove_histories);
                return;
            default:
                // clear account data
                int mode = AccountPreference.VERSION;
                // commit follows clear so that the emptied account data is stored before the
                // restart on the next line.
                AccountPreference.Companion.getInstance().clear();
                AccountPreference.Companion.getInstance().commit();

                TempFileManager.getInstance().restartApplication();
        }
    }
}
