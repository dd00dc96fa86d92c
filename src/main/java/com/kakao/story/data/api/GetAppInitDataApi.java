/*
 * Requests app/init_data and parses the body into an InitAppModel. The listener constructor sets a
 * typed listener, while the no-argument constructor leaves it unset.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.InitAppModel;

public class GetAppInitDataApi extends GetApi {

    public GetAppInitDataApi() {
    }

    public GetAppInitDataApi(ApiListener<InitAppModel> listener) {
        setListener(listener);
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        InitAppModel response = JsonHelper.fromJson(jsonString, InitAppModel.class);
        return response;
    }

    @Override
    protected final String getPath() {
        return "app/init_data";
    }
}
