/*
 * Sends a DELETE for a feed ad entry identified by adId, carrying the impression id, ad user data
 * and action URL as parameters.
 */
package com.kakao.story.data.api;

public class DeleteFeedKstraAdApi extends DeleteApi {

    private final int adId;

    /**
     * All three parameters are added as given, with no empty check.
     */
    public DeleteFeedKstraAdApi(int adId, String impId, String adUserData, String actionUrl) {
        this.adId = adId;
        addParam("imp_id", impId);
        addParam("ad_user_data", adUserData);
        addParam("action_url", actionUrl);
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        // The body is ignored and null returned.
        return null;
    }

    @Override
    protected final String getPath() {
        return "/feeds/kstra_ad/" + adId;
    }

}
