/*
 * Holds the app configuration response: a checksum, plus Configs with client settings, scraper
 * URLs and an A/B test flag map. AppConfigClientDeserializer builds Configs by turning the Gson
 * element into an org.json JSONObject. It fills Client key by key through Client.create, with
 * fallback defaults, and parses the "url" and "client_abtest" entries with JsonHelper.gson. A
 * JSONException is logged, and the partly filled Configs is returned instead of the exception
 * being thrown.
 */
package com.kakao.story.data.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;

import app.common.PreferenceKeys;
import app.util2.DiagnosticsReporter;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

public class AppConfigResponse {
    public String checksum;
    public Configs configs;

    public static class Configs {
        public Client client;
        public Url url;
        /**
         * Filled from the "client_abtest" entry, not from a key named abtest.
         */
        public HashMap<String, Boolean> abtest;

        public static class Url {
            /**
             * These dotted JSON key names are mapped explicitly because a Java field name cannot
             * contain a dot.
             */
            @SerializedName("scraper.imageCopy")
            public String scraperImageCopy;
            @SerializedName("scraper.scrap")
            public String scraperScrap;
        }

        public static class Client {
            /**
             * Numeric limits like this one are kept as raw strings, so any code that uses them has
             * to parse them.
             */
            public String photoUploadMaxCount;
            public String gifMaxSize;
            public String gifCommentMaxSize;
            public String withFriendsMaxCount;
            public String photoStickerMaxCount;
            public String statusMessageOfficialMaxLength;
            public String statusMessageNormalMaxLength;
            public String activityMultiDeleteMaxCount; //활동삭제 여러개 선택시 최대 개수
            public String activityContentStickerMaxCount; //글쓰기에서 스티커 최대 개수
            public String activityContentMentionMaxCount; //글쓰기에서 at(@) 멘션 최대 개수
            public String activityContentHashtagMaxCount; //글쓰기에서 hashtag 최대 개수
            public String messageContentMaxLength; //메시지 글자수 제한
            public String messagePatternImages; //메시지 패턴 이미지
            public String hashtagImageEffect;
            public boolean disableStoryLog; //스토리 로그 비활성화 옵션
            public boolean talkProfileVideoUnavailable;
            public boolean hideVideoPickerFromBridge;
            public int adImpressionThreshold; // 광고 노출 threshold 값.
            public int rensaRioListVersion; // 디지털 아이템 결제 항목 리스트를 업데이트 판단을 위한 버전
            public boolean highlightHideWordsFlag;
            public boolean highlightHideVisitorsFlag;
            public String logoImageUrl;
            public String feedWritePlaceholder;
            public String feedWritePlaceholderPhoto;
            public String feedWritePlaceholderScheme;
            public String feedWriteMiniPlaceholder;
            public String hashtagSuggestionPlaceholder;
            public String mediaFiltersNew;
            public String settingsLoginRequiredHosts;
            public String externalRedirectUrls;
            public String searchPlaceholder;
            public String gnbBackground;

            public String gnbAnimation;

            public String writeAlertMessage;

            public int profileGifMaxSize;
            public int profileGifMaxDuration;
            public int profileDuration;

            public String iuLogSetting;

            public String moreTip;

            public String profileDefaultViewTypes;

            public String eventActivityWritePlaceholder; //이벤트 글쓰기 placeholder

            public int discoverChannelNewBadgeDuration;

            public int gnbSnowEffectBirthRate;

            public String likeSkin;
            public String eventLikeSkin;

            //3rd tab 관련
            public String thirdtabType;
            public String thirdtabIconOn;
            public String thirdtabIconOnDark;
            public String thirdtabIconOff;
            public String thirdtabIconOffDark;

            /**
             * Reads each field with org.json opt methods, so a missing key never throws. Strings
             * become an empty string. Ints and booleans take the given default, or 0 for optInt
             * called without one. optInt also accepts numeric strings, so "12" gives 12.
             * clientObject must be non-null.
             */
            public static Client create(JSONObject clientObject) {
                Client client = new Client();
                client.photoUploadMaxCount = clientObject.optString(PreferenceKeys.PHOTO_UPLOAD_MAX_COUNT);
                client.gifMaxSize = clientObject.optString(PreferenceKeys.GIF_MAX_SIZE);
                client.gifCommentMaxSize = clientObject.optString(PreferenceKeys.GIF_COMMENT_MAX_SIZE);
                client.withFriendsMaxCount = clientObject.optString(
                        PreferenceKeys.WITH_FRIENDS_MAX_COUNT);
                client.photoStickerMaxCount = clientObject.optString(
                        PreferenceKeys.PHOTO_STICKER_MAX_COUNT);
                client.statusMessageOfficialMaxLength = clientObject.optString(
                        PreferenceKeys.STATUS_MESSAGE_OFFICIAL_MAX_LENGTH);
                client.statusMessageNormalMaxLength = clientObject.optString(
                        PreferenceKeys.STATUS_MESSAGE_NORMAL_MAX_LENGTH);
                client.activityMultiDeleteMaxCount = clientObject.optString(
                        PreferenceKeys.ACTIVITY_MULTI_DELETE_MAX_COUNT);
                client.activityContentStickerMaxCount = clientObject.optString(
                        PreferenceKeys.ACTIVITY_CONTENT_STICKER_MAX_COUNT);
                client.activityContentMentionMaxCount = clientObject.optString(
                        PreferenceKeys.ACTIVITY_CONTENT_MENTION_MAX_COUNT);
                client.activityContentHashtagMaxCount = clientObject.optString(
                        PreferenceKeys.ACTIVITY_CONTENT_HASHTAG_MAX_COUNT);
                client.messageContentMaxLength = clientObject.optString(
                        PreferenceKeys.MESSAGE_CONTENT_MAX_LENGTH);
                client.messagePatternImages = clientObject.optString(
                        PreferenceKeys.MESSAGE_PATTERN_IMAGES);
                client.hashtagImageEffect = clientObject.optString(
                        PreferenceKeys.HASHTAG_IMAGE_EFFECT);
                client.adImpressionThreshold = clientObject.optInt(
                        PreferenceKeys.AD_IMPRESSION_THRESHOLD, 0);
                client.rensaRioListVersion = clientObject.optInt(
                        PreferenceKeys.DIGITAL_ITEM_LIST_VERSION, 0);
                client.highlightHideVisitorsFlag = clientObject.optBoolean(
                        PreferenceKeys.HIGHLIGHT_HIDE_VISITORS_FLAG, false);
                client.highlightHideWordsFlag = clientObject.optBoolean(
                        PreferenceKeys.HIGHLIGHT_HIDE_WORDS_FLAG, false);
                client.logoImageUrl = clientObject.optString(
                        PreferenceKeys.LOGO_IMAGE_URL);
                client.feedWritePlaceholder = clientObject.optString(PreferenceKeys.FEED_WRITE_PLACEHOLDER);
                client.feedWritePlaceholderScheme = clientObject.optString(PreferenceKeys.FEED_WRITE_PLACEHOLDER_SCHEME);
                client.feedWriteMiniPlaceholder = clientObject.optString(PreferenceKeys.FEED_WRITE_MINI_PLACEHOLDER);
                client.hashtagSuggestionPlaceholder = clientObject.optString(PreferenceKeys.HASHTAG_SUGGESTION_PLACEHOLDER);
                client.mediaFiltersNew = clientObject.optString(PreferenceKeys.MEDIA_FILTERS_NEW);
                client.disableStoryLog = clientObject.optBoolean(PreferenceKeys.DISABLE_STORY_LOG, false);
                // These two keys are literal strings rather than PreferenceKeys constants.
                client.talkProfileVideoUnavailable = clientObject.optBoolean("talk_profile_video_unavailable", false);
                client.hideVideoPickerFromBridge = clientObject.optBoolean("hide_video_picker_from_bridge", false);
                client.settingsLoginRequiredHosts = clientObject.optString(PreferenceKeys.SETTINGS_LOGIN_REQUIRED_HOSTS);
                client.externalRedirectUrls = clientObject.optString(PreferenceKeys.EXTERNAL_REDIRECT_URLS);
                client.searchPlaceholder = clientObject.optString(PreferenceKeys.SEARCH_PLACEHOLDER);
                client.gnbBackground = clientObject.optString(PreferenceKeys.GNB_BACKGROUND);
                client.gnbAnimation = clientObject.optString(PreferenceKeys.GNB_ANIMATION);
                // An absent size defaults to 20 * 1024 = 20480.
                client.profileGifMaxSize = clientObject.optInt(PreferenceKeys.PROFILE_GIF_MAX_SIZE, 20 * 1024);
                // An absent duration defaults to 5.
                client.profileDuration = clientObject.optInt(PreferenceKeys.PROFILE_DURATION, 5);
                client.iuLogSetting = clientObject.optString(PreferenceKeys.IU_LOG_SETTING);
                client.moreTip = clientObject.optString(PreferenceKeys.MORE_TIP);
                // An absent maximum duration defaults to 3 * 60 = 180.
                client.profileGifMaxDuration = clientObject.optInt(PreferenceKeys.PROFILE_GIF_MAX_DURATION, 3 * 60);
                // Unlike the other string fields, this one has a non-empty fallback when the key
                // is absent.
                client.profileDefaultViewTypes = clientObject.optString(PreferenceKeys.PROFILE_DEFAULT_VIEW_TYPES, "TFTT");
                client.eventActivityWritePlaceholder = clientObject.optString(PreferenceKeys.EVENT_ACTIVITY_WRITE_PLACEHOLDER);
                // No default is passed, so an absent or non-numeric value becomes 0.
                client.discoverChannelNewBadgeDuration = clientObject.optInt(PreferenceKeys.DISCOVER_CHANNEL_NEW_BADGE_DURATION);
                client.gnbSnowEffectBirthRate = clientObject.optInt(PreferenceKeys.GNB_SNOW_EFFECT_BIRTH_RATE, 0);
                client.feedWritePlaceholderPhoto = clientObject.optString(PreferenceKeys.FEED_WRITE_PLACEHOLDER_PHOTO);
                client.writeAlertMessage = clientObject.optString(PreferenceKeys.WRITE_ALERT_MESSAGE);

                client.thirdtabType = clientObject.optString(PreferenceKeys.THIRDTAB_TYPE);
                client.thirdtabIconOn = clientObject.optString(PreferenceKeys.THIRDTAB_ICON_ON);
                client.thirdtabIconOnDark = clientObject.optString(PreferenceKeys.THIRDTAB_ICON_ON_DARK);
                client.thirdtabIconOff = clientObject.optString(PreferenceKeys.THIRDTAB_ICON_OFF);
                client.thirdtabIconOffDark = clientObject.optString(PreferenceKeys.THIRDTAB_ICON_OFF_DARK);

                return client;
            }
        }
    }

    /**
     * Builds Configs by hand: Client comes from keys named in PreferenceKeys rather than from
     * Gson's field-name matching.
     */
    public static class AppConfigClientDeserializer implements JsonDeserializer<Configs> {
        @Override
        public Configs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Configs configs = new Configs();
            try {
                // Round-trips the Gson tree through its JSON text so org.json can read it. The
                // typeOfT and context arguments are not used.
                JSONObject obj = new JSONObject(json.toString());
                // getJSONObject throws JSONException when "client" is missing or is not an object.
                // The catch then returns Configs with client, url and abtest all null, because the
                // later steps never run.
                configs.client = Configs.Client.create(obj.getJSONObject("client"));

                // optString returns the "url" value as text, which for an object is its JSON
                // string. Gson then maps that string onto Url through the dotted SerializedName
                // keys.
                String url = obj.optString("url");
                configs.url = JsonHelper.gson.fromJson(url, Configs.Url.class);
                
                // The TypeToken keeps the generic HashMap<String, Boolean> type for Gson, and the
                // cast is unchecked. Only JSONException is caught, so any other exception thrown
                // by these parse calls leaves this method.
                configs.abtest = (HashMap<String, Boolean>) JsonHelper.gson.fromJson(obj.optString("client_abtest"),
                        new TypeToken<HashMap<String, Boolean>>() {}.getType());
            } catch (JSONException e) {
                // Logged and not rethrown, so a JSONException still produces a non-null Configs.
                DiagnosticsReporter.logException(e);
            }
            return configs;
        }
    }
}
