/*
 * Sends a PUT with a new status message to the profile settings path and parses the reply into an
 * AccountModel. The parsed account and the raw JSON go to AccessTokenManager, and the account is
 * then broadcast on the default EventBus as a ProfileChangeEvent.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class PutSettingsProfileStatusMessageApi extends PutApi {
	public PutSettingsProfileStatusMessageApi(final ApiListener<AccountModel> resListener, final String statusMessage) {
		super();

		super.setListener(resListener);
		super.addParam("status_message", statusMessage);
	}

	@Override
	protected final Object parseResponse(final String json) {
		return parseAccountModel(json);
	}

	/**
	 * The event comes after the account update, so subscribers are told only after the stored
	 * account has been given the new model.
	 */
	private static AccountModel parseAccountModel(final String json) {
		final AccountModel accountModel = JsonHelper.fromJson(json, AccountModel.class);
		AccessTokenManager.Companion.getInstance().updateAccount(accountModel, json);
		EventBus.getDefault().post(ProfileChangeEvent.create(accountModel));
		return accountModel;
	}

	@Override
	protected final String getPath() {
		return "/settings/profile/status_message";
	}
}
