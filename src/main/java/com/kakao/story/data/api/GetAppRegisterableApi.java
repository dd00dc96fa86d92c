/*
 * Checks the app/registerable path. A success yields Unit without reading the body. A failure is
 * posted to the listener as usual, and then the stored access token is cleared, whether or not a
 * listener exists.
 */
package com.kakao.story.data.api;

import lib.app.main.data.account.AccessTokenManager;

import kotlin.Unit;

public final class GetAppRegisterableApi extends GetApi<Object> {

    @Override
    public void onApiFailure(int errCode, Object error) {
        postToHandler(new BaseApi$2(this, error, errCode));
        AccessTokenManager.Companion.getInstance().clear();
    }

    @Override
    public Object parseResponse(String str) {
        return Unit.INSTANCE;
    }

    @Override
    public String getPath() {
        return "app/registerable";
    }
}
