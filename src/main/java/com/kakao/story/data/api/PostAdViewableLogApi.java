/*
 * Sends an ad viewability log as a prebuilt body to a caller-supplied address. The constructor
 * builds the body once through AdLogUtils, with VIEW as the callback kind and two extra fields,
 * and getBody returns that body. getUrl and getPath both return the given path unchanged, and the
 * reply text is returned as is.
 */
package com.kakao.story.data.api;

import com.kakao.story.util.AdLogUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;

public class PostAdViewableLogApi extends PostApi<Object> {

    private final String path;
    private RequestBody requestBody;

    public PostAdViewableLogApi(String path,
            String adUserData, int vimpPercentage, int vimpMillis, String discriminatorFlatform)
            throws JSONException {
        super();
        this.path = path;
        final HashMap<String, String> additionalData = new HashMap<>();

        // A vimpPercentage of 50 becomes "50%".
        additionalData.put("vimp_type", vimpPercentage + "%");
        // Milliseconds become seconds, so 1500 gives "1.5" and zero or a negative value gives
        // "0.0".
        additionalData.put("vimp_sec",
            String.valueOf(vimpMillis > 0 ? ((float) vimpMillis) / 1000 : 0f));
        String body = AdLogUtils.buildBody(adUserData, discriminatorFlatform,
            AdLogUtils.AdClickCallback.VIEW, additionalData);

        // mediaType comes from the parent class. The body string is fixed at this point, and
        // ad_user_data below is also added as a parameter alongside it.
        requestBody = RequestBody.create(mediaType, body);
        new StringBuilder().append(PostAdViewableLogApi.class.getSimpleName()).append(": ").append(body);

        addParam("ad_user_data", adUserData);
    }

    @Override
    public final String getUrl() {
        return path;
    }

    @Override
    protected final String getPath() {
        return path;
    }

    @Override
    public final RequestBody getBody() {
        return requestBody;
    }

    @Override
    protected final Object parseResponse(String str) {
        return str;
    }
}
