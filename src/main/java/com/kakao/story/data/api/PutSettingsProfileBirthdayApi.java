/*
 * Sends a birthday change as a PUT, optionally with a birth type and a leap flag. The reply is
 * parsed into an AccountModel, which replaces the account in AccessTokenManager and is announced
 * as a ProfileChangeEvent.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class PutSettingsProfileBirthdayApi extends PutApi {
	public PutSettingsProfileBirthdayApi(final ApiListener<AccountModel> resListener, final String birth) {
		super();

		super.setListener(resListener);
		super.addParam("birth", birth);
	}

	/**
	 * Chains to the two-argument constructor first, so the listener and birth are set before the
	 * type and leap parameters are added.
	 */
	public PutSettingsProfileBirthdayApi(
			final ApiListener<AccountModel> resListener,
			final String birth,
			final String birthType,
			final boolean birthLeapType) {
		this(resListener, birth);
		super.addParam("birth_type", birthType);
		super.addParam("birth_leap_type", birthLeapType);
	}

	@Override
	protected final Object parseResponse(final String json) {
		return parseAccountModel(json);
	}

	/**
	 * Parses the model, hands it and the raw JSON to AccessTokenManager, then posts the event, in
	 * that order, like the other profile setting requests here.
	 */
	private static AccountModel parseAccountModel(final String json) {
		final AccountModel accountModel = JsonHelper.fromJson(json, AccountModel.class);
		AccessTokenManager.Companion.getInstance().updateAccount(accountModel, json);
		EventBus.getDefault().post(ProfileChangeEvent.create(accountModel));
		return accountModel;
	}

	@Override
	protected final String getPath() {
		return "/settings/profile/birthday";
	}
}
