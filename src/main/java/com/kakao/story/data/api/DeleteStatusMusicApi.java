/*
 * Sends a DELETE that removes the status music track named in the track_id parameter. The response
 * is parsed as an AccountModel, stored through AccessTokenManager, and announced as a
 * ProfileChangeEvent on the default EventBus, all inside parseResponse.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.event.ProfileChangeEvent;

import de.greenrobot.event.EventBus;

public class DeleteStatusMusicApi extends DeleteApi {

    public DeleteStatusMusicApi(String trackId) {
        addParam("track_id", trackId);
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return parseAndStoreAccount(jsonString);
    }

    /**
     * The raw response goes to updateAccount along with the parsed model, and the event is posted
     * only after updateAccount returns.
     */
    private static AccountModel parseAndStoreAccount(String postResponse) {
        AccountModel account = JsonHelper.fromJson(postResponse, AccountModel.class);
        AccessTokenManager.Companion.getInstance().updateAccount(account, postResponse);
        EventBus.getDefault().post(ProfileChangeEvent.create(account));
        return account;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/status_music";
    }
}
