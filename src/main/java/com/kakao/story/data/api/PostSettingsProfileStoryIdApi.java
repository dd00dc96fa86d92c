/*
 * Sends the chosen story id as a POST to the profile story-id settings path and turns the JSON
 * reply into an AccountModel. Parsing has side effects: the account held by AccessTokenManager is
 * replaced, and a ProfileChangeEvent is posted on the default EventBus.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class PostSettingsProfileStoryIdApi extends PostApi {
	public PostSettingsProfileStoryIdApi(final ApiListener<AccountModel> listener, final String storyid) {
		super.setListener(listener);
		super.addParam("story_id", storyid);
	}

	@Override
	protected final Object parseResponse(final String json) {
		return parseAccountModel(json);
	}

	/**
	 * The account is handed to AccessTokenManager before the event is posted, so the event never
	 * announces a profile the manager has not yet received.
	 */
	private static AccountModel parseAccountModel(final String json) {
		final AccountModel accountModel = JsonHelper.fromJson(json, AccountModel.class);
		AccessTokenManager.Companion.getInstance().updateAccount(accountModel, json);
		EventBus.getDefault().post(ProfileChangeEvent.create(accountModel));
		return accountModel;
	}

	@Override
	protected final String getPath() {
		return "/settings/profile/story_id";
	}
}
