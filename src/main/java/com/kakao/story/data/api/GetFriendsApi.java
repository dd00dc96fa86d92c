/*
 * Fetches the "friends" path and parses the body into a FriendsModel, reporting to the supplied
 * listener.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.FriendsModel;

public class GetFriendsApi extends GetApi {
    public GetFriendsApi(ApiListener<FriendsModel> listener, boolean excluceChannel) {
        setListener(listener);
        // exclude_channel is sent only when true. False leaves the parameter out rather than
        // sending false.
        if (excluceChannel)
            addParam("exclude_channel", excluceChannel);
    }

    @Override
    protected final String getPath() {
        return "friends";
    }

    @Override
    public final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, FriendsModel.class);
    }
}
