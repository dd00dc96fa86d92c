/*
 * Posts an ad click log with a prebuilt body to a caller-supplied address, using a callback kind
 * chosen by the caller and an action_type field. The body is built once in the constructor and
 * returned by getBody. getUrl and getPath both return the raw path, and the reply is discarded
 * with parseResponse returning null.
 */
package com.kakao.story.data.api;

import com.kakao.story.util.AdLogUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;

public class PostKstraAdClickApi extends PostApi {

    private String path;
    private RequestBody requestBody;

    public PostKstraAdClickApi(String path,
            String adUserData, String actionType, String discriminatorPlatform,
            AdLogUtils.AdClickCallback adClickCallback) throws JSONException {
        super();

        final HashMap<String, String> additionalData = new HashMap<>();
        additionalData.put("action_type", actionType);

        this.path = path;
        String body = AdLogUtils.buildBody(adUserData, discriminatorPlatform,
            adClickCallback, additionalData);
        requestBody = RequestBody.create(mediaType, body);
        new StringBuilder().append(PostKstraAdClickApi.class.getSimpleName()).append(": ").append(body);
        // setExternalRequest is inherited from the parent class and is called once the body is
        // built. Unlike the viewability log, this request adds no ad_user_data parameter.
        setExternalRequest();
    }

    @Override
    protected final String getUrl() {
        return this.path;
    }

    @Override
    protected final String getPath() {
        return this.path;
    }

    @Override
    protected final RequestBody getBody() {
        return requestBody;
    }

    @Override
    public final Object parseResponse(String str) {
        return null;
    }
}
