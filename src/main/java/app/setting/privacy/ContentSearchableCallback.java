/*
 * After the API saves the content-searchable setting, sets the cached account model's flag to the
 * requested value and shows a short text saying whether profile content is now searchable. If no
 * account is cached, only the text is shown.
 */
package app.setting.privacy;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

public final class ContentSearchableCallback extends ApiCallback<Void> {
    public final boolean searchable;
    public final SearchableSettingView settingView;

    public ContentSearchableCallback(boolean searchable, SearchableSettingView searchableSettingView) {
        this.searchable = searchable;
        this.settingView = searchableSettingView;
    }

    @Override
    public final void onApiSuccess(Void result) {
        Void unused = result;
        int version = AccountPreference.VERSION;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null) {
            // The requested value is used because the API reply has no body.
            account.setContentSearchable(this.searchable);
        }
        DialogHelper.showText(this.settingView.getContext(), this.settingView.getContext().getString(this.searchable ? R.string.label_for_profile_content_searchable_enable : R.string.label_for_profile_content_searchable_disable));
    }
}
