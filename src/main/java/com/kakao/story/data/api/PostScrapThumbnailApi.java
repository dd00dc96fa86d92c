/*
 * Posts a URL to the scraper's image copy endpoint with origin "story" and returns the "image_url"
 * string from the reply. The endpoint comes from the config preference "scraper_imageCopy",
 * falling back to ServerConfig.SCRAPER_IMAGE_COPY_URL, and the path is empty.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.preferences.AppConfigPreference;

import app.core.common.prefs.PreferenceStore;
import app.core.main.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PostScrapThumbnailApi extends PostApi {

    /**
     * 썸네일 이미지 추출
     */
    public PostScrapThumbnailApi(String url) {
        addParam("origin", "story");
        // Unlike the scrap request, the URL is sent without trimming.
        addParam("url", url);
        addCustomHeaders = false;
    }

    @Override public String getUrl() {
        PreferenceStore config = AppConfigPreference.obtain();
        return (config.getString("scraper_imageCopy", ServerConfig.SCRAPER_IMAGE_COPY_URL));
    }

    @Override public String getPath() {
        return "";
    }

    @Override public Object parseResponse(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        // Returns null when the reply has no "image_url" key; a body that is not JSON throws
        // JSONException.
        String imageUrl = jsonObject.optString("image_url", null);
        return imageUrl;
    }


}
