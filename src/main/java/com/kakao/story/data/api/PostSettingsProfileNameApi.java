/*
 * Posts a new profile name and, when the reply is parsed, updates the shared account state and
 * announces the change. parseAccount builds the AccountModel and stores it with the raw JSON in
 * the AccessTokenManager singleton. It then posts a ProfileChangeEvent on the default EventBus and
 * returns the model.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.AccountModel;
import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class PostSettingsProfileNameApi extends PostApi {
    public PostSettingsProfileNameApi(ApiListener<AccountModel> listener, String name) {
        setListener(listener);
        addParam("name", name);
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/name";
    }

    @Override
    protected final Object parseResponse(String str) {
        final AccountModel parseAccount = parseAccount(str);
        return parseAccount;
    }

    private static AccountModel parseAccount(String str) {
        AccountModel parseAccount = JsonHelper.fromJson(str, AccountModel.class);
        AccessTokenManager session = AccessTokenManager.Companion.getInstance();
        // These side effects run inside parseResponse, so they happen every time a reply is
        // parsed, not only when a listener is set.
        AccessTokenManager.Companion.getInstance().updateAccount(parseAccount, str);
        EventBus.getDefault().post(ProfileChangeEvent.create(parseAccount));
        return parseAccount;
    }
}
