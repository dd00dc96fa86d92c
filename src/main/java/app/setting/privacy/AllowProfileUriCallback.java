/*
 * Handles the account JSON returned after the profile URI's searchable setting is changed. It
 * parses the JSON into an account model and stores both the model and the raw text in account
 * preferences. It then either updates the setting view's check state or, when the account has no
 * profile URI, shows a dialog about creating one. A null response does nothing.
 */
package app.setting.privacy;

import androidx.appcompat.widget.z0_2;

import com.kakao.story.R;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.DialogUtilsKt;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;
import app.tasks.SwitchRunnable;

public final class AllowProfileUriCallback extends ApiCallback<String> {
    /**
     * Searchable state that was requested, compared with what the returned account reports.
     */
    public final boolean searchable;
    public final SearchableSettingView settingView;
    /**
     * Check state applied to the view once the change is accepted.
     */
    public final boolean checked;

    public AllowProfileUriCallback(boolean searchable, SearchableSettingView searchableSettingView, boolean checked) {
        this.searchable = searchable;
        this.settingView = searchableSettingView;
        this.checked = checked;
    }

    @Override
    public final void onApiSuccess(String result) {
        String account = result;
        if (account != null) {
            AccountModel accountModel = JsonHelper.gson.fromJson(account, AccountModel.class);
            int version = AccountPreference.VERSION;
            AccountPreference accountPreference = AccountPreference.Companion.getInstance();
            accountPreference.setAccount(accountModel);
            String profileUri = null;
            // The raw JSON is saved next to the parsed model.
            accountPreference.saveAccountData(null, account);
            SearchableSettingView searchableSettingView = this.settingView;
            // The dialog path needs both a searchable state that did not take effect (or a null
            // model) and no profile URI. For example, requested true, returned false and an empty
            // URI shows the dialog and skips updateChecked.
            if (accountModel == null || accountModel.isUriSearchable() != this.searchable) {
                if (accountModel != null) {
                    profileUri = accountModel.getProfileUri();
                }
                if (profileUri == null || profileUri.length() == 0) {
                    DialogUtilsKt.showDialog(searchableSettingView.getContext(), 0, R.string.message_for_make_profile_uri, new z0_2(29, searchableSettingView), new SwitchRunnable(27, searchableSettingView), 0, 0, 224);
                    return;
                }
            }
            // Reached when the returned state matches the request, or when it differs but a
            // profile URI exists.
            searchableSettingView.updateChecked(this.checked);
        }
    }
}
