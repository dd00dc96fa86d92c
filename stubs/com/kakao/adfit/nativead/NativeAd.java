// Stand-in for the ad SDK's native ad model (com.kakao.adfit.nativead.NativeAd), whose class the
// first commit lacks: one ad as the ad server on this machine answers it (see FriendshipButton).
package com.kakao.adfit.nativead;

import com.kakao.adfit.util.JsonUtil;

import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
    private boolean houseAd;
    private String adInfoUrl;
    private String feedbackUrl;
    private Long expireTime;
    private Float viewableRatio;
    private Rect adInfoBounds;
    private List<String> clickTrackers = new ArrayList<>();
    private MainImage mainImage;

    /** A link of the ad: the url it opens and the urls told of the click. */
    public static final class Link {
        private final String url;
        private final List<String> clickTrackers;

        public Link(String url, List<String> clickTrackers) {
            this.url = url;
            this.clickTrackers = clickTrackers;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getClickTrackers() {
            return clickTrackers;
        }
    }

    /** The ad's main image: its url, its size in pixels (0 when not given) and the link it opens. */
    public static final class MainImage {
        private final String url;
        private final int width;
        private final int height;
        private final Link link;

        public MainImage(String url, int width, int height, Link link) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Link getLink() {
            return link;
        }
    }

    /** A call-to-action button: its text, its colour and the link it opens. */
    public static final class CallToAction {
        private final String text;
        private final int color;
        private final Link link;

        public CallToAction(String text, int color, Link link) {
            this.text = text;
            this.color = color;
            this.link = link;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public Link getLink() {
            return link;
        }
    }

    /** What an expanded ad adds to the biz board: its call-to-action button. */
    public static final class Extra {
        private final CallToAction callToAction;

        public Extra(CallToAction callToAction) {
            this.callToAction = callToAction;
        }

        public CallToAction getCallToAction() {
            return callToAction;
        }
    }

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
        NativeAd ad = new NativeAd(json.optInt("media_type", MEDIA_IMAGE), JsonUtil.optString(json, "title"), json.optJSONObject("text"),
                JsonUtil.optString(json, "ad_info_icon_url"), JsonUtil.optString(json, "profile_icon_url"),
                JsonUtil.optString(json, "profile_name"), JsonUtil.optString(json, "media_url"),
                JsonUtil.optString(json, "call_to_action"), landingUrl);
        ad.houseAd = json.optBoolean("house_ad", false);
        ad.adInfoUrl = JsonUtil.optString(json, "ad_info_url");
        ad.feedbackUrl = JsonUtil.optString(json, "feedback_url");
        ad.expireTime = json.has("expire_time") ? Long.valueOf(json.optLong("expire_time")) : null;
        ad.viewableRatio = json.has("viewable_ratio") ? Float.valueOf((float) json.optDouble("viewable_ratio")) : null;
        JSONArray bounds = json.optJSONArray("ad_info_bounds");
        if (bounds != null && bounds.length() == 4) {
            ad.adInfoBounds = new Rect(bounds.optInt(0), bounds.optInt(1), bounds.optInt(2), bounds.optInt(3));
        }
        ad.clickTrackers = strings(json.optJSONArray("click_trackers"));
        String mediaUrl = ad.getMediaAdUrl();
        if (mediaUrl != null) {
            ad.mainImage = new MainImage(mediaUrl, json.optInt("media_width"), json.optInt("media_height"),
                    new Link(landingUrl, ad.clickTrackers));
        }
        return ad;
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

    /** An ad of the app's own maker rather than of an advertiser ("house_ad"). */
    public boolean isHouseAd() {
        return houseAd;
    }

    /** The page that tells about the ad ("ad_info_url"). */
    public String getAdInfoUrl() {
        return adInfoUrl;
    }

    /** Where the ad info mark sits on the media image, in its pixels ("ad_info_bounds"), or null. */
    public Rect getAdInfoBounds() {
        return adInfoBounds;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    /** Until when (ms since epoch) the ad may be shown ("expire_time"), or null. */
    public Long getExpireTime() {
        return expireTime;
    }

    /** The share of the ad that must be on screen to count as viewable ("viewable_ratio"), or null. */
    public Float getViewableRatio() {
        return viewableRatio;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    /** The media image, or null for an ad without one. */
    public MainImage getMainImage() {
        return mainImage;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i, null);
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }
}
