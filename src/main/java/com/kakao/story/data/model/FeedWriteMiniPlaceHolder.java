/*
 * Reads a placeholder configuration stored as a JSON string in the app config preferences and
 * picks the text pair that matches the device language. getMiniPlaceHolder is the only way to get
 * an instance: it parses id, type, exposure count, image url and Korean and English text variants.
 * It then fills text and textOpen with the Korean pair when the device language is Korean and with
 * the English pair otherwise. The English pair is also kept on its own in text_en and textOpen_en.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.util.StringUtils;

import app.common.PreferenceKeys;

import java.util.Locale;

import org.json.JSONObject;

import app.prefs2.CachedPreferences;

public class FeedWriteMiniPlaceHolder {
    private String id;
    private String type;
    private int exposureCount;
    private String imageUrl;
    private String text;
    private String textOpen;
    private String text_en;
    private String textOpen_en;

    /**
     * Private, so instances come only from getMiniPlaceHolder, which sets the English fields after
     * construction.
     */
    private FeedWriteMiniPlaceHolder(String id, String type, int exposureCount, String imageUrl, String text, String textOpen) {
        this.id = id;
        this.type = type;
        this.exposureCount = exposureCount;
        this.imageUrl = imageUrl;
        this.text = text;
        this.textOpen = textOpen;

    }

    public int getExposureCount() {
        return exposureCount;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTextEn() {
        return text_en;
    }

    public String getTextOpen() {
        return textOpen;
    }

    public String getTextOpenEn() {
        return textOpen_en;
    }

    public String getType() {
        return type;
    }

    public static FeedWriteMiniPlaceHolder getMiniPlaceHolder() {
        try {
            CachedPreferences preferences = AppConfigPreference.obtain();
            String str = preferences.getString(PreferenceKeys.MINI_PLACE_HOLDER, null);
            // With no stored JSON there is no placeholder, so null is returned before any parsing.
            if (StringUtils.isEmpty(str)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(str);

            String id = jsonObject.optString("id");
            String type = jsonObject.optString("type");
            // The key names for these fields come from PreferenceKeys, while id, type, text and
            // text_en are literal keys.
            int exposureCount = jsonObject.optInt(PreferenceKeys.EXPOSURE_COUNT);
            String imageUrl = jsonObject.optString(PreferenceKeys.IMAGE_URL);
            String text = jsonObject.optString("text");
            String textOpen = jsonObject.optString(PreferenceKeys.TEXT_OPEN);
            String text_en = jsonObject.optString("text_en");
            String textOpen_en = jsonObject.optString(PreferenceKeys.TEXT_OPEN_EN);

            // Compares the language code of Locale.KOREAN, "ko", with Hardware's language: a match
            // keeps the Korean text pair, and any other language swaps in the English pair.
            Locale locale = Locale.KOREAN;
            FeedWriteMiniPlaceHolder holder;
            if (locale.getLanguage().equals(Hardware.INSTANCE.getLanguage())) {
                holder = new FeedWriteMiniPlaceHolder(id, type, exposureCount, imageUrl, text, textOpen);
            } else {
                holder = new FeedWriteMiniPlaceHolder(id, type, exposureCount, imageUrl, text_en, textOpen_en);
            }
            holder.text_en = text_en;
            holder.textOpen_en = textOpen_en;
            return holder;

        } catch (Exception e) {
            // Any failure, including malformed stored JSON, is printed and the method returns
            // null.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        // The English fields are left out of this text.
        return "FeedWriteMiniPlaceHolder{" +
            "id=" + id +
            ", type='" + type + '\'' +
            ", exposureCount=" + exposureCount +
            ", imageUrl='" + imageUrl + '\'' +
            ", text='" + text + '\'' +
            ", textOpen='" + textOpen + '\'' +
            '}';
    }
}
