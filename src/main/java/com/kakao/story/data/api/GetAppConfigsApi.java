/*
 * Fetches the app configuration and, as a side effect of parsing, writes it into
 * AppConfigPreference. The checksum is required and written first. The client, url and abtest
 * sections are then copied field by field, the first two only when present. The method returns the
 * preference obtained at the start, not the parsed response, so callers read values back through
 * that store. When configs is missing, nothing after the checksum is written and other keys keep
 * their stored values.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import app.common.PreferenceKeys;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.AppConfigResponse;

import java.util.HashMap;

public class GetAppConfigsApi extends GetApi {
    @Override
    protected final Object parseResponse(final String jsonString) {
        AppConfigResponse response = JsonHelper.fromJson(jsonString, AppConfigResponse.class);
        AppConfigPreference dataStore = AppConfigPreference.obtain();
        // result keeps the first preference obtained; later obtain() calls reassign dataStore, but
        // result is what gets returned.
        final AppConfigPreference result = dataStore;

        // Need to get checksum
        String checksum = response.checksum;
        if (TextUtils.isEmpty(checksum)) {
            // Thrown before any write, so a response without a checksum leaves every stored value
            // unchanged.
            throw new IllegalArgumentException("Checksum is not exist.");
        } else {
            // Written before configs is inspected, so the checksum is updated even when the
            // configs block is absent.
            dataStore.putString("checksum", checksum);
        }

        if (response.configs == null) {
            // When there is no configs, just return dataStore
            return dataStore;
        }

        if (response.configs.client != null) {
            // Each section obtains the preference again instead of reusing dataStore.
            dataStore = AppConfigPreference.obtain();
            AppConfigResponse.Configs.Client clientConfig = response.configs.client;

            // Photo upload max count
            dataStore.setPhotoUploadMaxCount(clientConfig.photoUploadMaxCount);

            // Gif max size
            dataStore.setGifMaxSize(clientConfig.gifMaxSize);

            // Gif comment max size
            dataStore.setGifCommentMaxSize(clientConfig.gifCommentMaxSize);

            // With friends max count
            dataStore.setWithFriendsMaxCount(clientConfig.withFriendsMaxCount);

            // Photo sticker max count
            dataStore.setPhotoStickerMaxCount(clientConfig.photoStickerMaxCount);

            // Status message max length
            dataStore.setStatusMessageOfficialMaxLength(clientConfig.statusMessageOfficialMaxLength);
            // Official and normal lengths are kept as separate settings, each copied as received
            // with no range check in this method.
            dataStore.setStatusMessageNormalMaxLength(clientConfig.statusMessageNormalMaxLength);

            // Activities delete max count
            dataStore.setActivityMultiDeleteMaxCount(clientConfig.activityMultiDeleteMaxCount);

            // The sticker, mention and hashtag limits for activity content are copied as received.
            dataStore.setActivityContentStickerMaxCount(clientConfig.activityContentStickerMaxCount);
            dataStore.setActivityContentMentionMaxCount(clientConfig.activityContentMentionMaxCount);
            dataStore.setActivityContentHashtagMaxCount(clientConfig.activityContentHashtagMaxCount);

            // Copied as received, like the other numeric limits in this block.
            dataStore.setMessageContentMaxLength(clientConfig.messageContentMaxLength);

            final String messagePatternImages = clientConfig.messagePatternImages;
            // This string goes under a PreferenceKeys constant, while others below use literal
            // keys, so a reader must use the same key form the writer chose.
            dataStore.putString(PreferenceKeys.MESSAGE_PATTERN_IMAGES, messagePatternImages);

            final String hashtagImageEffect = clientConfig.hashtagImageEffect;
            dataStore.putString(PreferenceKeys.HASHTAG_IMAGE_EFFECT, hashtagImageEffect);

            // Ad. impression threshold
            dataStore.setAdImpressionThreshold(clientConfig.adImpressionThreshold);

            // Digital item list version
            dataStore.setRensaRioListVersion(clientConfig.rensaRioListVersion);

            // Highlight
            dataStore.setHighlightHideVisitorsFlag(clientConfig.highlightHideVisitorsFlag);
            // Both highlight flags are copied independently, so one can change without the other.
            dataStore.setHighlightHideWordsFlag(clientConfig.highlightHideWordsFlag);

            // logo image
            final String logoImageUrl = clientConfig.logoImageUrl;
            // Values are passed to putString as received, null included; no URL check is made
            // here.
            dataStore.putString(PreferenceKeys.LOGO_IMAGE_URL, logoImageUrl);

            // feed write placeholder
            final String feedWritePlaceholder = clientConfig.feedWritePlaceholder;
            dataStore.putString(PreferenceKeys.FEED_WRITE_PLACEHOLDER, feedWritePlaceholder);

            // feed write placeholder scheme
            final String feedWritePlaceholderScheme = clientConfig.feedWritePlaceholderScheme;
            dataStore.putString(PreferenceKeys.FEED_WRITE_PLACEHOLDER_SCHEME, feedWritePlaceholderScheme);

            // feed write mini placeholder
            final String feedWriteMiniPlaceholder = clientConfig.feedWriteMiniPlaceholder;
            dataStore.putString(PreferenceKeys.FEED_WRITE_MINI_PLACEHOLDER, feedWriteMiniPlaceholder);

            // A literal key, so a reader must look up exactly hashtag_suggestion_placeholder.
            dataStore.putString("hashtag_suggestion_placeholder", clientConfig.hashtagSuggestionPlaceholder);

            // media filters
            dataStore.putString("media_filters_new", clientConfig.mediaFiltersNew);

            dataStore.setDisableStoryLog(clientConfig.disableStoryLog);

            // The whole value is stored as one string; this method does not split or parse it.
            dataStore.putString("settings_loginRequiredHosts", clientConfig.settingsLoginRequiredHosts);

            final String searchPlaceholder = clientConfig.searchPlaceholder;
            dataStore.putString(PreferenceKeys.SEARCH_PLACEHOLDER, searchPlaceholder);

            final String gnbBackground = clientConfig.gnbBackground;
            dataStore.putString(PreferenceKeys.GNB_BACKGROUND, gnbBackground);

            final String gnbAnimation = clientConfig.gnbAnimation;
            dataStore.putString(PreferenceKeys.GNB_ANIMATION, gnbAnimation);

            dataStore.setTalkProfileVideoUnavailable(clientConfig.talkProfileVideoUnavailable);

            dataStore.setProfileGifMaxSize(clientConfig.profileGifMaxSize);

            dataStore.setProfileDuration(clientConfig.profileDuration);

            // like_skin uses a literal key, while the event skin below uses a PreferenceKeys
            // constant.
            dataStore.putString("like_skin", clientConfig.likeSkin);

            final String eventLikeSkin = clientConfig.eventLikeSkin;
            dataStore.putString(PreferenceKeys.EVENT_LIKE_SKIN, eventLikeSkin);

            dataStore.setIuLogSetting(clientConfig.iuLogSetting);

            final String moreTip = clientConfig.moreTip;
            dataStore.putString(PreferenceKeys.MORE_TIP, moreTip);

            dataStore.setHideVideoPickerFromBridge(clientConfig.hideVideoPickerFromBridge);
            // Values are copied in the order given, with no cross-check between the GIF size and
            // duration limits.
            dataStore.setProfileGifMaxDuration(clientConfig.profileGifMaxDuration);
            String profileDefaultViewTypes = clientConfig.profileDefaultViewTypes;
            dataStore.putString(PreferenceKeys.PROFILE_DEFAULT_VIEW_TYPES, profileDefaultViewTypes);

            dataStore.putString("event_activity_write_placeholder", clientConfig.eventActivityWritePlaceholder);

            dataStore.setDiscoverChannelNewBadgeDuration(clientConfig.discoverChannelNewBadgeDuration);

            dataStore.setGnbSnowEffectBirthRate(clientConfig.gnbSnowEffectBirthRate);

            // The last client value written.
            dataStore.putString("feed_write_placeholder_photo", clientConfig.feedWritePlaceholderPhoto);
        }

        // Checked on its own, so a response can update the scraper URLs without a client section
        // and the reverse.
        if (response.configs.url != null) {
            dataStore = AppConfigPreference.obtain();
            AppConfigResponse.Configs.Url urlConfig = response.configs.url;

            // Both scraper values are stored as received under literal keys.
            dataStore.putString("scraper_scrap", urlConfig.scraperScrap);
            dataStore.putString("scraper_imageCopy", urlConfig.scraperImageCopy);
        }


        // Runs whenever configs is present, even when it has no abtest map.
        dataStore = AppConfigPreference.obtain();
        HashMap<String, Boolean> abTestMap = response.configs.abtest;
        // A missing map writes null under ab_test and sets abTestMap to null on the obtained
        // preference, so an earlier A/B state is not kept.
        String json = abTestMap != null ? JsonHelper.toJson(abTestMap) : null;
        dataStore.putString("ab_test", json);
        // The field and the stored JSON carry the same map.
        dataStore.abTestMap = abTestMap;
        return result;
    }

    @Override
    protected final String getPath() {
        return "app/configs";
    }
}
