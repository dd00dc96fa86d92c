/*
 * Sends the searchable flag to the story id setting and parses the reply into an AccountModel.
 * Parsing also stores that account and the raw JSON in AccessTokenManager, so the stored account
 * is updated before the listener receives the result.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.AccountModel;

import lib.app.main.data.account.AccessTokenManager;

/**
 * PUT /settings/profile/story_id
 */
public final class PutSettingsProfileStoryIdApi extends PutApi {

    public PutSettingsProfileStoryIdApi(ApiListener<AccountModel> apiListener, boolean searchable) {
        // The listener is fixed in the constructor and typed for AccountModel, which matches what
        // parseResponse returns.
        listener = apiListener;
        addParam("searchable", searchable);
    }

    @Override public String getPath() {
        return "/settings/profile/story_id";
    }

    @Override public Object parseResponse(String str) {
        Object fromJson = JsonHelper.fromJson(str, AccountModel.class);
        AccountModel account = ((AccountModel)fromJson);
        // A side effect inside parsing: every successful parse replaces the account held by
        // AccessTokenManager.
        AccessTokenManager.Companion.getInstance().updateAccount(account, str);
        return account;
    }
}
