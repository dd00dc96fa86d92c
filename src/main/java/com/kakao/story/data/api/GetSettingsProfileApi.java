/*
 * Fetches the settings profile as an AccountModel. While parsing on the request thread, it passes
 * the model and the raw JSON to the token manager, so the stored account is updated before the
 * listener's onApiSuccess runs.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;

import com.kakao.story.data.model.AccountModel;

public final class GetSettingsProfileApi extends GetApi<AccountModel> {

    public GetSettingsProfileApi() {
    }

    @Override
    public AccountModel parseResponse(String str) {
        AccountModel response = JsonHelper.fromJson(str, AccountModel.class);
        AccessTokenManager tokenManager = AccessTokenManager.Companion.getInstance();
        tokenManager.updateAccount(response, str);
        return response;
    }

    public GetSettingsProfileApi(ApiListener<AccountModel> listener) {
        this();
        this.listener = listener;
    }

    @Override
    public String getPath() {
        return "settings/profile";
    }
}
