/*
 * Stores the server's app configuration in the "app.config" cached preference store and reads
 * selected values back, applying parsing and defaults. Deserializer hooks into Gson: it maps the
 * JSON element onto AppConfigResponse and requires a non-empty checksum. It then writes each
 * client, url and A/B test value under its own key, clamping count limits through parseBoundedInt
 * and falling back to defaults for gif sizes. The single-value setters repeat those same rules.
 * Readers such as getHashtagEffects and getMediaFilter parse stored JSON text when asked, and
 * getHashtagEffects keeps its parsed map until the stored text changes. Storing the item list
 * version also queues a PreloadTask on the main looper.
 */
package com.kakao.story.data.preferences;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.response.AppConfigResponse;
import com.kakao.story.util.StringUtils;

import app.common.PreferenceKeys;
import app.prefs2.CachedPreferences;
import app.prefs.PreloadTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfigPreference extends CachedPreferences {

    public static final int $stable = 0;

    /**
     * The stored hashtag JSON text that hashtagEffectCache was built from. When the currently
     * stored text differs from it, the next read reparses.
     */
    public String cachedHashtagJson = "";
    public HashMap<String, HashtagEffectModel> hashtagEffectCache;

    /**
     * Bound to the main looper, so a posted PreloadTask runs on the main thread whichever thread
     * stores the config.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The A/B test flags of the last configs answer, as stored under "ab_test".
     */
    public HashMap<String, Boolean> abTestMap;

    private AppConfigPreference() {
        super("app.config");
    }

    public static AppConfigPreference obtain() {
        return getInstance(AppConfigPreference.class);
    }

    /**
     * Returns -1 for a null string, and callers treat that as keep the stored value. Otherwise it
     * returns the parsed number only when it lies strictly between min and max, and def in every
     * other case.
     */
    public static int parseBoundedInt(int min, int max, int def, String str_value) {
        int value = 0;

        if (str_value == null) {
            return -1;
        }

        try {
            // A parse failure is swallowed and leaves value at 0. Every caller passes a min of 5
            // or more, so 0 is out of range and def is returned.
            value = Integer.valueOf(str_value);
        } catch (Exception e) {
        }

        // Both bounds are exclusive. With min 5, max 100 and def 20: "50" gives 50, "5" gives 20,
        // "100" gives 20, "abc" gives 20, and null gives -1.
        if (value > min && value < max) {
            return value;
        }

        return def;
    }

    /**
     * The object under key and its code field are required, so a missing one throws JSONException.
     * Each flag reads as false when absent.
     */
    public static HashtagEffectModel parseHashtagEffect(JSONObject obj, String key) throws JSONException {
        JSONObject json = obj.getJSONObject(key);

        int code = json.getInt("code");
        boolean multiImage = json.optBoolean("multi_image");
        boolean profileGuide = json.optBoolean("profile_guide");
        boolean tagGuide = json.optBoolean("tag_guide");
        boolean video = json.optBoolean("video");
        boolean textEffect = json.optBoolean("text_effect");
        boolean firstImage = json.optBoolean("first_image");
        boolean locationRequired = json.optBoolean("location_required");
        boolean localImageEffect = json.optBoolean("local_image_effect");
        boolean localTextEffect = json.optBoolean("local_text_effect");

        return new HashtagEffectModel(key, code, multiImage, profileGuide, tagGuide, video, textEffect, firstImage, locationRequired, localImageEffect, localTextEffect);
    }

    /**
     * 사진 업로드가 가능한 최대 장 수
     *
     * @return 최대장수
     */
    public final int getPhotoUploadMaxCount() {
        // 20 applies only when nothing was stored, the same default the bounded parse uses for
        // this count.
        return getInt(PreferenceKeys.PHOTO_UPLOAD_MAX_COUNT, 20);
    }

    /**
     * 해쉬태그 이미지 효과 목록
     *
     * @return hashtag
     */
    public final Map<String, HashtagEffectModel> getHashtagEffects() {
        // Reparses only when the stored text differs from the last parsed text. A null stored text
        // always yields a fresh empty map.
        String json = getString(PreferenceKeys.HASHTAG_IMAGE_EFFECT, null);

        // Because the check compares text, callers get the same map object back on every call
        // until the stored string changes.
        if (json == null || cachedHashtagJson == null || hashtagEffectCache == null || !json.equals(cachedHashtagJson)) {
            cachedHashtagJson = json;
            hashtagEffectCache = new HashMap<String, HashtagEffectModel>();

            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    for (Iterator it = obj.keys(); it.hasNext(); ) {
                        String key = (String) it.next();
                        hashtagEffectCache.put(key, parseHashtagEffect(obj, key));
                    }
                } catch (JSONException json_exception) {
                    json_exception.printStackTrace();
                }
            }
        }

        return hashtagEffectCache;
    }

    /**
     * @return login 요청이 필요한 host
     */
    public final List<String> getLoginRequiredHosts() {
        // Returns null when the key was never stored, because Gson's fromJson returns null for
        // null input. The stored text is expected to be a JSON array of strings.
        String loginRequiredHosts = getString("settings_loginRequiredHosts", null);
        // The subclass keeps the List<String> type argument, which a plain class literal would
        // lose to erasure, so Gson builds a list of strings.
        TypeToken<List<String>> typeToken = new StringListTypeToken();
        Type type = typeToken.getType();
        return JsonHelper.gson.fromJson(loginRequiredHosts, type);
    }

    /**
     * @return patterns of the hosts whose links open through the external redirect page (UrlUtils)
     */
    public final List<String> getExternalRedirectUrls() {
        String externalRedirectUrls = getString(PreferenceKeys.EXTERNAL_REDIRECT_URLS, null);
        // Like getLoginRequiredHosts: null when the key was never stored.
        return JsonHelper.gson.fromJson(externalRedirectUrls, new StringListTypeToken().getType());
    }

    /**
     * 미디어필터 정보
     *
     * @return the filter model
     */
    public final MediaFilter getMediaFilter() {
        // Returns null for empty or absent text and for text that isn't a JSON object. Missing
        // fields become "" and 0 through optString and optInt.
        String filterInfoJson = getString("media_filters_new", null);
        MediaFilter filter = null;
        if (!StringUtils.isEmpty(filterInfoJson)) {
            try {
                JSONObject obj = new JSONObject(filterInfoJson);
                filter = new MediaFilter();
                filter.filterId = obj.optString("filter_id");
                filter.exposureCount = obj.optInt("exposure_count");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filter;
    }

    /**
     * Deserializer always stores config.profileDuration. Once any client config has been read,
     * that value wins over 5, even if it is 0.
     */
    public final int getProfileDuration() {
        //profileduration 의 기본값은 json 에서 파싱해서 주는 값을 기본유지하고, json값이 파싱되어 내려오지 않는상황에서만 기본 defalut값을 적용한다.
        int pValue = getInt(PreferenceKeys.PROFILE_DURATION, 5);
        return pValue;
    }

    /**
     * Returns whether the story log is disabled.
     */
    public final boolean isStoryLogDisabled() {
        return getBoolean("disable_storylog", false);
    }

    /**
     * Stores the gif size limit. Empty or unparsable text stores the default.
     */
    private void putSizeOrDefault(String key, String value, int def) {
        int size = def;
        if (!StringUtils.isEmpty(value)) {
            try {
                // Any integer is accepted, zero and negative included. Unlike putBoundedInt, there
                // is no range check, and the key is always written.
                size = Integer.valueOf(value);
            } catch (Exception e) {
                size = def;
            }
        }
        putInt(key, size);
    }

    /**
     * Stores the parsed count when the value is present; a missing value (-1) keeps the stored one.
     */
    private void putBoundedInt(String key, int min, int max, int def, String value) {
        int count = parseBoundedInt(min, max, def, value);
        // def is positive in every caller, so this only filters out the -1 for null input. With 5,
        // 100 and 20, an input of "300" stores 20 and does not keep the earlier value.
        if (count > 0) {
            putInt(key, count);
        }
    }

    // The setters below store one client config value each, with the same rules as Deserializer.

    public final void setPhotoUploadMaxCount(String value) {
        putBoundedInt(PreferenceKeys.PHOTO_UPLOAD_MAX_COUNT, 5, 100, 20, value);
    }

    public final void setGifMaxSize(String value) {
        putSizeOrDefault(PreferenceKeys.GIF_MAX_SIZE, value, 10240);
    }

    public final void setGifCommentMaxSize(String value) {
        putSizeOrDefault(PreferenceKeys.GIF_COMMENT_MAX_SIZE, value, 5120);
    }

    public final void setWithFriendsMaxCount(String value) {
        // With Integer.MAX_VALUE as max, only the lower bound matters. Any value from 11 up to
        // Integer.MAX_VALUE - 1 is kept, and 10 or less stores 50.
        putBoundedInt(PreferenceKeys.WITH_FRIENDS_MAX_COUNT, 10, Integer.MAX_VALUE, 50, value);
    }

    public final void setPhotoStickerMaxCount(String value) {
        putBoundedInt(PreferenceKeys.PHOTO_STICKER_MAX_COUNT, 5, Integer.MAX_VALUE, 5, value);
    }

    public final void setStatusMessageOfficialMaxLength(String value) {
        putBoundedInt(PreferenceKeys.STATUS_MESSAGE_OFFICIAL_MAX_LENGTH, 10, Integer.MAX_VALUE, 40, value);
    }

    public final void setStatusMessageNormalMaxLength(String value) {
        putBoundedInt(PreferenceKeys.STATUS_MESSAGE_NORMAL_MAX_LENGTH, 10, Integer.MAX_VALUE, 20, value);
    }

    public final void setActivityMultiDeleteMaxCount(String value) {
        putBoundedInt(PreferenceKeys.ACTIVITY_MULTI_DELETE_MAX_COUNT, 5, Integer.MAX_VALUE, 20, value);
    }

    public final void setActivityContentStickerMaxCount(String value) {
        putBoundedInt(PreferenceKeys.ACTIVITY_CONTENT_STICKER_MAX_COUNT, 5, Integer.MAX_VALUE, 20, value);
    }

    public final void setActivityContentMentionMaxCount(String value) {
        putBoundedInt(PreferenceKeys.ACTIVITY_CONTENT_MENTION_MAX_COUNT, 5, Integer.MAX_VALUE, 50, value);
    }

    public final void setActivityContentHashtagMaxCount(String value) {
        putBoundedInt(PreferenceKeys.ACTIVITY_CONTENT_HASHTAG_MAX_COUNT, 5, Integer.MAX_VALUE, 100, value);
    }

    public final void setMessageContentMaxLength(String value) {
        putBoundedInt(PreferenceKeys.MESSAGE_CONTENT_MAX_LENGTH, 40, Integer.MAX_VALUE, 80, value);
    }

    public final void setAdImpressionThreshold(int value) {
        putInt(PreferenceKeys.AD_IMPRESSION_THRESHOLD, value);
    }

    /**
     * Like Deserializer, queues the preload task on the main looper after storing the version.
     */
    public final void setRensaRioListVersion(int value) {
        putInt(PreferenceKeys.DIGITAL_ITEM_LIST_VERSION, value);
        mainHandler.post(new PreloadTask());
    }

    public final void setHighlightHideVisitorsFlag(boolean value) {
        putBoolean(PreferenceKeys.HIGHLIGHT_HIDE_VISITORS_FLAG, value);
    }

    public final void setHighlightHideWordsFlag(boolean value) {
        putBoolean(PreferenceKeys.HIGHLIGHT_HIDE_WORDS_FLAG, value);
    }

    /**
     * Stored under the literal key isStoryLogDisabled reads.
     */
    public final void setDisableStoryLog(boolean value) {
        putBoolean("disable_storylog", value);
    }

    public final void setTalkProfileVideoUnavailable(boolean value) {
        putBoolean("talk_profile_video_unavailable", value);
    }

    public final void setProfileGifMaxSize(int value) {
        putInt(PreferenceKeys.PROFILE_GIF_MAX_SIZE, value);
    }

    public final void setProfileDuration(int value) {
        putInt(PreferenceKeys.PROFILE_DURATION, value);
    }

    public final void setIuLogSetting(String value) {
        putString(PreferenceKeys.IU_LOG_SETTING, value);
    }

    public final void setHideVideoPickerFromBridge(boolean value) {
        putBoolean("hide_video_picker_from_bridge", value);
    }

    public final void setProfileGifMaxDuration(int value) {
        putInt(PreferenceKeys.PROFILE_GIF_MAX_DURATION, value);
    }

    /**
     * Keys are case-sensitive; this is the spelling Deserializer stores.
     */
    public final void setDiscoverChannelNewBadgeDuration(int value) {
        putInt("discover_channeL_newbadge_duration", value);
    }

    public final void setGnbSnowEffectBirthRate(int value) {
        putInt("gnb_snowEffectBirthRate", value);
    }

    /**
     * A plain holder that getMediaFilter fills from the media_filters_new JSON text.
     */
    public static final class MediaFilter {
        public String filterId;
        public int exposureCount;
    }

    /**
     * Each call persists the whole config as a side effect, block by block in order. If a later
     * step throws, everything already written stays stored.
     */
    public static class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json_element, Type type, JsonDeserializationContext context) {
            // Turning the element back into text lets the shared JsonHelper.gson map it onto
            // AppConfigResponse's fields.
            String json_string = json_element.toString();
            AppConfigResponse response = JsonHelper.gson.fromJson(json_string, AppConfigResponse.class);

            AppConfigPreference obtain = AppConfigPreference.obtain();
            String checksum = response.checksum;
            // A missing or empty checksum throws before anything is stored, so all earlier values
            // stay in place. Otherwise the checksum is written first, ahead of the configs.
            if (TextUtils.isEmpty(checksum)) {
                throw new IllegalArgumentException("Checksum is not exist.");
            } else {
                obtain.putString("checksum", checksum);
            }

            // When configs is null, only the checksum is stored, and abTestMap keeps its old
            // value.
            if (response.configs != null) {
                // client
                {
                    if (response.configs.client != null) {
                        AppConfigPreference pref = AppConfigPreference.obtain();
                        AppConfigResponse.Configs.Client config = response.configs.client;

                        // 사진 업로드 최대 장 수
                        int photo_upload_max_count = parseBoundedInt(
                                5,
                                100,
                                20,
                                config.photoUploadMaxCount);
                        // -1 means photoUploadMaxCount was absent, so the write is skipped and the
                        // stored count survives. Out-of-range or unparsable text still stores 20.
                        if (photo_upload_max_count > 0) {
                            pref.putInt(PreferenceKeys.PHOTO_UPLOAD_MAX_COUNT, photo_upload_max_count);
                        }

                        // gif max size
                        {
                            // Unlike the bounded counts, an absent or unparsable gif size still
                            // overwrites the stored value, here with 10240.
                            int gif_size_value = 10240;
                            String gif_max_size = config.gifMaxSize;
                            if (StringUtils.isEmpty(gif_max_size)) {
                                gif_size_value = 10240;
                            } else {
                                try {
                                    int temp_value = Integer.valueOf(gif_max_size);
                                    gif_size_value = temp_value;
                                } catch (Exception e) {
                                    gif_size_value = 10240;
                                }
                            }

                            pref.putInt(PreferenceKeys.GIF_MAX_SIZE, gif_size_value);
                        }

                        // gif comment max size
                        {
                            // Same fallback rule as the gif size above, with 5120 as the value
                            // stored for empty or bad text.
                            int gif_size_value = 5120;
                            String gif_comment_max_size = config.gifCommentMaxSize;
                            if (StringUtils.isEmpty(gif_comment_max_size)) {
                                gif_size_value = 5120;
                            } else {
                                try {
                                    int temp_value = Integer.valueOf(gif_comment_max_size);
                                    gif_size_value = temp_value;
                                } catch (Exception e) {
                                    gif_size_value = 5120;
                                }
                            }

                            pref.putInt(PreferenceKeys.GIF_COMMENT_MAX_SIZE, gif_size_value);
                        }

                        // with_friends_count
                        {
                            int with_friends_count = parseBoundedInt(
                                    10,
                                    Integer.MAX_VALUE,
                                    50,
                                    config.withFriendsMaxCount);
                            if (with_friends_count > 0) {
                                pref.putInt(PreferenceKeys.WITH_FRIENDS_MAX_COUNT, with_friends_count);
                            }
                        }

                        // photo sticker 최대 장 수
                        {
                            // min and def are both 5, so "5" fails the exclusive check and 5 is
                            // stored anyway as the default. In effect, any value of 5 or below
                            // stores 5.
                            int photo_sticker_max_count = parseBoundedInt(
                                    5,
                                    Integer.MAX_VALUE,
                                    5,
                                    config.photoStickerMaxCount);
                            if (photo_sticker_max_count > 0) {
                                pref.putInt(PreferenceKeys.PHOTO_STICKER_MAX_COUNT, photo_sticker_max_count);
                            }
                        }

                        // status_message_official_max_length
                        {
                            int status_message_official_max_length = parseBoundedInt(
                                    10,
                                    Integer.MAX_VALUE,
                                    40,
                                    config.statusMessageOfficialMaxLength);
                            if (status_message_official_max_length > 0) {
                                pref.putInt(PreferenceKeys.STATUS_MESSAGE_OFFICIAL_MAX_LENGTH, status_message_official_max_length);
                            }
                        }

                        // status_message_normal_max_length
                        {
                            int status_message_normal_max_length = parseBoundedInt(
                                    10,
                                    Integer.MAX_VALUE,
                                    20,
                                    config.statusMessageNormalMaxLength);
                            if (status_message_normal_max_length > 0) {
                                pref.putInt(PreferenceKeys.STATUS_MESSAGE_NORMAL_MAX_LENGTH, status_message_normal_max_length);
                            }
                        }

                        // activity_multi_delete_max_count
                        {
                            int activity_multi_delete_max_count = parseBoundedInt(
                                    5,
                                    Integer.MAX_VALUE,
                                    20,
                                    config.activityMultiDeleteMaxCount);
                            if (activity_multi_delete_max_count > 0) {
                                pref.putInt(PreferenceKeys.ACTIVITY_MULTI_DELETE_MAX_COUNT, activity_multi_delete_max_count);
                            }
                        }

                        // activity_content_stickercount
                        {
                            int activity_content_stickercount = parseBoundedInt(
                                    5,
                                    Integer.MAX_VALUE,
                                    20,
                                    config.activityContentStickerMaxCount);
                            if (activity_content_stickercount > 0) {
                                pref.putInt(PreferenceKeys.ACTIVITY_CONTENT_STICKER_MAX_COUNT, activity_content_stickercount);
                            }
                        }


                        // activity_content_mentionedcount
                        {
                            int activity_content_mentionedcount = parseBoundedInt(
                                    5,
                                    Integer.MAX_VALUE,
                                    50,
                                    config.activityContentMentionMaxCount);
                            if (activity_content_mentionedcount > 0) {
                                pref.putInt(PreferenceKeys.ACTIVITY_CONTENT_MENTION_MAX_COUNT, activity_content_mentionedcount);
                            }
                        }

                        //activity_content_hashtagcount
                        {
                            int activity_content_hashtagcount = parseBoundedInt(
                                    5,
                                    Integer.MAX_VALUE,
                                    100,
                                    config.activityContentHashtagMaxCount);
                            if (activity_content_hashtagcount > 0) {
                                pref.putInt(PreferenceKeys.ACTIVITY_CONTENT_HASHTAG_MAX_COUNT, activity_content_hashtagcount);
                            }
                        }

                        // message_content_max_length
                        {
                            // Lengths of 40 or less, such as "30", store the default 80. "41" is
                            // the smallest length kept as given.
                            int message_content_max_length = parseBoundedInt(
                                    40,
                                    Integer.MAX_VALUE,
                                    80,
                                    config.messageContentMaxLength);
                            if (message_content_max_length > 0) {
                                pref.putInt(PreferenceKeys.MESSAGE_CONTENT_MAX_LENGTH, message_content_max_length);
                            }
                        }


                        {
                            String message_pattern_images = config.messagePatternImages;
                            pref.putString(PreferenceKeys.MESSAGE_PATTERN_IMAGES, message_pattern_images);
                        }

                        {
                            String hashtag_image_effect = config.hashtagImageEffect;
                            // Stored as raw JSON text. getHashtagEffects parses it on read and
                            // notices the change by comparing text.
                            pref.putString(PreferenceKeys.HASHTAG_IMAGE_EFFECT, hashtag_image_effect);
                        }

                        {
                            int ad_impression_threshold = config.adImpressionThreshold;
                            // Stored exactly as the response field holds it, with no range check
                            // or fallback.
                            pref.putInt(PreferenceKeys.AD_IMPRESSION_THRESHOLD, ad_impression_threshold);
                        }

                        {
                            int digital_item_list_version = config.rensaRioListVersion;
                            pref.putInt(PreferenceKeys.DIGITAL_ITEM_LIST_VERSION, digital_item_list_version);
                        }

                        {
                            // The task is queued after the new version has been stored, and runs
                            // later on the main looper rather than inside this call.
                            pref.mainHandler.post(new PreloadTask());

                        }

                        {
                            boolean highlightHideVisitorsFlag = config.highlightHideVisitorsFlag;
                            pref.putBoolean(PreferenceKeys.HIGHLIGHT_HIDE_VISITORS_FLAG, highlightHideVisitorsFlag);
                        }

                        {
                            boolean highlightHideWordsFlag = config.highlightHideWordsFlag;
                            pref.putBoolean(PreferenceKeys.HIGHLIGHT_HIDE_WORDS_FLAG, highlightHideWordsFlag);
                        }

                        {
                            String logoImageUrl = config.logoImageUrl;
                            pref.putString(PreferenceKeys.LOGO_IMAGE_URL, logoImageUrl);
                        }

                        {
                            String feedWritePlaceholder = config.feedWritePlaceholder;
                            pref.putString(PreferenceKeys.FEED_WRITE_PLACEHOLDER, feedWritePlaceholder);
                        }

                        {
                            String feedWritePlaceholderScheme = config.feedWritePlaceholderScheme;
                            pref.putString(PreferenceKeys.FEED_WRITE_PLACEHOLDER_SCHEME, feedWritePlaceholderScheme);
                        }

                        {
                            String feedWriteMiniPlaceholder = config.feedWriteMiniPlaceholder;
                            pref.putString(PreferenceKeys.FEED_WRITE_MINI_PLACEHOLDER, feedWriteMiniPlaceholder);
                        }

                        {
                            String putString = config.hashtagSuggestionPlaceholder;
                            pref.putString("hashtag_suggestion_placeholder", putString);
                        }

                        {
                            String putString = config.mediaFiltersNew;
                            // getMediaFilter parses this text again on every read.
                            pref.putString("media_filters_new", putString);
                        }

                        {
                            boolean disableStoryLog = config.disableStoryLog;
                            // Read back by isStoryLogDisabled, which uses the same literal key.
                            pref.putBoolean("disable_storylog", disableStoryLog);
                        }

                        {
                            String settingsLoginRequiredHosts = config.settingsLoginRequiredHosts;
                            // getLoginRequiredHosts decodes this text as a JSON list of strings.
                            pref.putString("settings_loginRequiredHosts", settingsLoginRequiredHosts);
                        }

                        {
                            // getExternalRedirectUrls decodes this the same way, as a list of
                            // string patterns.
                            pref.putString(PreferenceKeys.EXTERNAL_REDIRECT_URLS, config.externalRedirectUrls);
                        }

                        {
                            String search = config.searchPlaceholder;
                            pref.putString(PreferenceKeys.SEARCH_PLACEHOLDER, search);
                        }

                        {
                            String gnbBackground = config.gnbBackground;
                            pref.putString(PreferenceKeys.GNB_BACKGROUND, gnbBackground);
                        }

                        {
                            String gnbAnimation = config.gnbAnimation;
                            pref.putString(PreferenceKeys.GNB_ANIMATION, gnbAnimation);
                        }

                        //profile gif image

                        //프로필 사진 업로드 최대용량
                        {
                            int profileGifMaxSize = config.profileGifMaxSize;
                            pref.putInt(PreferenceKeys.PROFILE_GIF_MAX_SIZE, profileGifMaxSize);
                        }

                        //profile duration
                        {
                            int profileDuration = config.profileDuration;
                            pref.putInt(PreferenceKeys.PROFILE_DURATION, profileDuration);
                        }
                        //iulog control
                        {
                            String setting = config.iuLogSetting;
                            pref.getString(PreferenceKeys.IU_LOG_SETTING, null);
                            pref.putString(PreferenceKeys.IU_LOG_SETTING, setting);
                        }

                        //more tip
                        {
                            pref.putString(PreferenceKeys.MORE_TIP, config.moreTip);

                        }
                        //프로필 gif 최대 길이
                        {
                            int profileGifMaxDuration = config.profileGifMaxDuration;
                            pref.putInt(PreferenceKeys.PROFILE_GIF_MAX_DURATION, profileGifMaxDuration);
                        }


                        //profile 화면 defaultViewtype
                        {
                            pref.putString(PreferenceKeys.PROFILE_DEFAULT_VIEW_TYPES, config.profileDefaultViewTypes);
                        }

                        //`이벤트 > 스토리 작성 시, 플레이스 홀더 텍스트 값` 설정 값,
                        {
                            pref.putString("event_activity_write_placeholder", config.eventActivityWritePlaceholder);
                        }

                        //신규채널 배지 표시기간
                        {
                            // The key keeps its capital L, matching
                            // setDiscoverChannelNewBadgeDuration. Reads must use the same spelling
                            // to find it.
                            pref.putInt("discover_channeL_newbadge_duration", config.discoverChannelNewBadgeDuration);
                        }

                        //gnb_snowEffectBirthRate
                        {
                            pref.putInt("gnb_snowEffectBirthRate", config.gnbSnowEffectBirthRate);
                        }

                        //feed_write_placeholder_photo
                        {
                            pref.putString("feed_write_placeholder_photo", config.feedWritePlaceholderPhoto);
                        }

                        //write alert message
                        {
                            pref.putString(PreferenceKeys.WRITE_ALERT_MESSAGE, config.writeAlertMessage);
                        }

                        {
                            pref.putString("thirdtab_type", config.thirdtabType);
                        }

                        {
                            pref.putString("thirdtab_icon_on", config.thirdtabIconOn);
                        }

                        {
                            pref.putString("thirdtab_icon_on_dark", config.thirdtabIconOnDark);
                        }

                        {
                            pref.putString("thirdtab_icon_off", config.thirdtabIconOff);
                        }

                        {
                            pref.putString("thirdtab_icon_off_dark", config.thirdtabIconOffDark);
                        }
                    }
                }

                // url
                if (response.configs.url != null) {
                    // When url is null, this block is skipped and both scraper keys keep their old
                    // values.
                    AppConfigPreference pref = AppConfigPreference.obtain();
                    AppConfigResponse.Configs.Url config = response.configs.url;
                    {
                        String string = config.scraperScrap;
                        pref.putString("scraper_scrap", string);
                    }

                    {
                        String string = config.scraperImageCopy;
                        pref.putString("scraper_imageCopy", string);
                    }

                }

                // ab test
                {
                    AppConfigPreference pref = AppConfigPreference.obtain();
                    // This block runs whenever configs is present, even if abtest is null. In that
                    // case putString gets null and abTestMap is set to null.
                    HashMap<String, Boolean> config = response.configs.abtest;

                    String str = null;
                    if (config != null) {
                        // The flags are stored as JSON text for later reads, while abTestMap holds
                        // the same map object for in-memory lookups.
                        str = JsonHelper.gson.toJson(config);
                    }
                    pref.putString("ab_test", str);
                    pref.abTestMap = config;
                }

            }

            // The preference object, not the parsed response, is handed back as the deserialized
            // result.
            return obtain;
        }
    }
}
