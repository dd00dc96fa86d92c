/*
 * Holds the app and post details carried in a link query string, and turns them into a scrap
 * preview and a JSON summary. Companion.create parses the query and rejects any apiver other than
 * "1.0". It also turns "%0A" in the post text into newlines and reads the urlinfo parameter as
 * JSON through Gson. Until a model is set with setScrapModel, the scrap model is rebuilt from the
 * post text and urlInfo on each request. toJsonObject writes only the app fields plus the fixed
 * API version.
 */
package com.kakao.story.data.model.storylink;

import com.google.gson.InstanceCreator;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.util.QueryParams;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryLinkModel {

    public static final Companion Companion = new Companion(null);
    private final String appId;
    private final String appVer;
    private final String appName;
    private final String post;
    private final StoryLinkUrlInfoModel urlInfo;

    private ScrapModel scrapModel;

    public StoryLinkModel() {
        // Mask 31 sets all five bits (1+2+4+8+16), so every field starts null.
        this(null, null, null, null, null, 31, null);
    }

    public StoryLinkModel(String appId, String appVer, String appName, String post, StoryLinkUrlInfoModel urlInfo) {
        this.appId = appId;
        this.appVer = appVer;
        this.appName = appName;
        this.post = post;
        this.urlInfo = urlInfo;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppVer() {
        return appVer;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getPost() {
        return post;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final StoryLinkModel create(String query) {
            QueryParams queryParams = new QueryParams(query);
            if (!Intrinsics.areEqual("1.0", queryParams.getFirstValue("apiver"))) {
                return null;
            }
            String post = queryParams.getFirstValue("post");
            if (post != null) {
                // Only the uppercase escape "%0A" becomes a newline. Lowercase "%0a" and every
                // other percent escape are left in the text as they are.
                Pattern pnt = Pattern.compile("%0A");
                Matcher postMcr = pnt.matcher(post);
                post = postMcr.replaceAll("\n");
            }
            String appId = queryParams.getFirstValue("appid");
            String appVer = queryParams.getFirstValue("appver");
            String appName = queryParams.getFirstValue("appname");
            String urlInfo = queryParams.getFirstValue("urlinfo");
            StoryLinkUrlInfoModel urlInfoModel = null;
            // An absent or empty urlinfo skips parsing. A parse failure is printed and leaves
            // urlInfoModel null, so the model is still built, but createScrapModel will return
            // null for it.
            if (urlInfo != null && urlInfo.length() > 0) {
                try {
                    urlInfoModel = JsonHelper.gson.fromJson(urlInfo, StoryLinkUrlInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new StoryLinkModel(appId, appVer, appName, post, urlInfoModel);
        }
    }

    public static final class ModelInstanceCreator implements InstanceCreator<StoryLinkModel> {
        @Override
        public StoryLinkModel createInstance(Type type) {
            // Gives Gson a fresh instance with all five fields null (mask 31), ready to be filled
            // during deserialization.
            return new StoryLinkModel(null, null, null, null, null, 31, null);
        }
    }

    // Each set bit in mask replaces the matching argument with null.
    public StoryLinkModel(String appId, String appVer, String appName, String post, StoryLinkUrlInfoModel urlInfo, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2+4) nulls appVer and appName and keeps appId, post and urlInfo as
        // passed.
        this((mask & 1) != 0 ? null : appId, (mask & 2) != 0 ? null : appVer, (mask & 4) != 0 ? null : appName, (mask & 8) != 0 ? null : post, (mask & 16) != 0 ? null : urlInfo);
    }

    public final ScrapModel getScrapModel() {
        // A null field means nothing was set. The created model is not stored back, so each call
        // rebuilds it from post and urlInfo.
        if (this.scrapModel == null) {
            return createScrapModel();
        }
        return this.scrapModel;
    }

    public final void setScrapModel(ScrapModel scrapModel) {
        this.scrapModel = scrapModel;
    }

    public final ScrapModel createScrapModel() {
        // A scrap needs both urlInfo and a scrap URL found in the post text. If either is missing,
        // the result is null.
        if (this.urlInfo == null) {
            return null;
        }
        ScrapModel.Companion companion = ScrapModel.Companion;
        String scrapurl = companion.extractScrapUrl(this.post, null);
        if (scrapurl == null) {
            return null;
        }
        return ScrapModel.Companion.create(scrapurl, this.urlInfo.getTitle(), this.urlInfo.getDesc(), this.urlInfo.getType(), this.appName, this.urlInfo.getImageurl());
    }

    public final JSONObject toJsonObject() {
        JSONObject jsonObject;
        // Any JSONException discards the partly filled object, and an empty one is returned
        // instead. A null field value makes put drop that key, so missing app fields are simply
        // absent from the output.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("appid", this.appId);
            jsonObject.put("appver", this.appVer);
            // Always written as "1.0", the only version Companion.create accepts, so the output
            // matches what the parser requires.
            jsonObject.put("apiver", "1.0");
            jsonObject.put("appname", this.appName);
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public final String toJsonString() {
        String jsonString = toJsonObject().toString();
        return jsonString;
    }
}
