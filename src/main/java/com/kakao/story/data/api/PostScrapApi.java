/*
 * Posts a URL to the scraper with origin "story", the trimmed URL and the device language, then
 * parses the reply into a ScrapModel. The endpoint comes from the config preference
 * "scraper_scrap", falling back to ServerConfig.SCRAPER_SCRAP_URL.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.preferences.AppConfigPreference;

import app.core.common.prefs.PreferenceStore;
import app.core.main.config.ServerConfig;

public class PostScrapApi extends PostApi {
    public PostScrapApi(String url){
        addParam("origin", "story");
        // The URL is trimmed, so a null url throws NullPointerException here.
        addParam("url", url.trim());
        addParam("lang", Hardware.INSTANCE.getLanguage());
        addCustomHeaders = false;
    }

    @Override public String getUrl() {
        PreferenceStore config = AppConfigPreference.obtain();
        return (config.getString("scraper_scrap", ServerConfig.SCRAPER_SCRAP_URL));
    }

    @Override public String getPath() {
        // The path is empty; the endpoint comes from getUrl.
        return "";
    }

    @Override public Object parseResponse(String str) {
        ScrapModel scrapModel = (ScrapModel) JsonHelper.fromJson(str, ScrapModel.class);
        return scrapModel;
    }
}
