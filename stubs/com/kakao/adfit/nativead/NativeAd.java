// Stand-in for the ad SDK's native ad model (com.kakao.adfit.nativead.NativeAd), whose class the
// first commit lacks: one ad as the ad server on this machine answers it (see FriendshipButton).
package com.kakao.adfit.nativead;

import com.kakao.adfit.util.JsonUtil;

import org.json.JSONObject;

public final class NativeAd {
    /** Media types: 1 an image, 2 a video (shown by its preview image). */
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;

    private final int mediaType;
    private final String title;
    private final JSONObject textJson;
    private final String adInfoIconUrl;
    private final String profileIconUrl;
    private final String profileName;
    private final String mediaAdUrl;
    private final String callToAction;
    private final String landingUrl;

    public NativeAd(int mediaType, String title, JSONObject textJson, String adInfoIconUrl, String profileIconUrl,
                    String profileName, String mediaAdUrl, String callToAction, String landingUrl) {
        this.mediaType = mediaType;
        this.title = title;
        this.textJson = textJson;
        this.adInfoIconUrl = adInfoIconUrl;
        this.profileIconUrl = profileIconUrl;
        this.profileName = profileName;
        this.mediaAdUrl = mediaAdUrl;
        this.callToAction = callToAction;
        this.landingUrl = landingUrl;
    }

    /**
     * Reads one ad: {"media_type":1, "title":..., "text":{"text":...}, "ad_info_icon_url":...,
     * "profile_icon_url":..., "profile_name":..., "media_url":..., "call_to_action":..., "landing_url":...}.
     * An ad without a landing url is invalid (null).
     */
    public static NativeAd fromJson(JSONObject json) {
        String landingUrl = JsonUtil.optString(json, "landing_url");
        if (landingUrl == null) {
            return null;
        }
        return new NativeAd(json.optInt("media_type", MEDIA_IMAGE), JsonUtil.optString(json, "title"), json.optJSONObject("text"),
                JsonUtil.optString(json, "ad_info_icon_url"), JsonUtil.optString(json, "profile_icon_url"),
                JsonUtil.optString(json, "profile_name"), JsonUtil.optString(json, "media_url"),
                JsonUtil.optString(json, "call_to_action"), landingUrl);
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public JSONObject getTextJson() {
        return textJson;
    }

    public String getAdInfoIconUrl() {
        return adInfoIconUrl;
    }

    public String getProfileIconUrl() {
        return profileIconUrl;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getMediaAdUrl() {
        return mediaAdUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
