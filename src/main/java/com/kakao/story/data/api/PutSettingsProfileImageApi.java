/*
 * Changes the profile image by PUT, using either an image path or one image of an existing
 * activity, depending on which constructor is used. The request path comes from the
 * MediaTargetType given at construction. The reply becomes an AccountModel that updates
 * AccessTokenManager and is broadcast as a ProfileChangeEvent.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class PutSettingsProfileImageApi extends PutApi {
	/**
	 * Decides the request path; because it is final, one instance always targets the same URL.
	 */
	private final MediaTargetType mediaTarget;

	public PutSettingsProfileImageApi(final ApiListener<AccountModel> resListener, final MediaTargetType mediaTarget,
			final String file) {
		super.setListener(resListener);
		this.mediaTarget = mediaTarget;
		super.addParam("image_path", file);
	}

	/**
	 * Picks an existing image by activity id and its position index; in this form no image_path
	 * parameter is sent.
	 */
	public PutSettingsProfileImageApi(final ApiListener<AccountModel> resListener, final MediaTargetType mediaTarget,
			final String id, final int index) {
		super.setListener(resListener);
		this.mediaTarget = mediaTarget;
		super.addParam("activity_id", id);
		super.addParam("image_index", index);
	}

	@Override
	protected final Object parseResponse(final String json) {
		return parseAccountModel(json);
	}

	@Override
	protected final String getPath() {
		return mediaTarget.getUrl();
	}

	/**
	 * The account is updated before the event is posted, so subscribers are told only after
	 * AccessTokenManager has the new model.
	 */
	private static AccountModel parseAccountModel(final String json) {
		final AccountModel accountModel = JsonHelper.fromJson(json, AccountModel.class);
		AccessTokenManager.Companion.getInstance().updateAccount(accountModel, json);
		EventBus.getDefault().post(ProfileChangeEvent.create(accountModel));
		return accountModel;
	}
}
