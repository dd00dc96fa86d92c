/*
 * Parses a version 1.0 story-link query string into app identity, post text and optional URL info,
 * and turns them into a scrap preview. create returns null for any other apiver. createScrapModel
 * needs urlInfo and takes the link from the post text.
 */
package com.kakao.story.data.model.storylink;

import android.text.TextUtils;

import com.kakao.story.data.model.ScrapModel;

import app.core.main.util.QueryStringParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryLinkModelV1 extends StoryLinkModel {
    public String post;
    public StoryLinkUrlInfoModel urlInfo;

    public StoryLinkModelV1(String appId, String appVer, String appName, String post, StoryLinkUrlInfoModel urlInfo) {
        super(appId, appVer, appName, "1.0");
        this.post = post;
        this.urlInfo = urlInfo;
    }

    public StoryLinkModelV1() {

    }

    public static StoryLinkModelV1 create(String query) {
        QueryStringParser parser = new QueryStringParser(query);

        // The match must be exact, so a missing apiver or "1.1" returns null.
        if (!"1.0".equals(parser.get("apiver"))) {
            return null;
        }
        String appId = parser.get("appid");
        String appVer = parser.get("appver");
        String appName = parser.get("appname");
        String post = parser.get("post");
        // Encoded line breaks become real ones. For example, "hi%0Athere" becomes "hi" and "there"
        // on two lines. A null post stays null.
        post = null != post ? post.replaceAll("%0A", "\n") : post;
        StoryLinkUrlInfoModel urlInfo = null;

        String urlinfoStr = parser.get("urlinfo");
        if (!TextUtils.isEmpty(urlinfoStr)) {
            JSONObject urlinfo = null;
            try {
                urlinfo = new JSONObject(urlinfoStr);
                urlInfo = StoryLinkUrlInfoModel.create(urlinfo);
            } catch (JSONException e) {
                // Malformed urlinfo JSON is only printed and urlInfo stays null. The model is
                // still built, but createScrapModel will return null.
                e.printStackTrace();
            }
        }

        return new StoryLinkModelV1(appId, appVer, appName, post, urlInfo);
    }

    @Override public ScrapModel createScrapModel() {
        if (urlInfo == null) {
            return null;
        }
        // The scrap URL comes from the post text, not from urlInfo. The title, description, type
        // and image come from urlInfo, and the source name comes from the app name.
        String url = ScrapModel.extractScrapUrl(post, null);
        return ScrapModel.create(
                url,
                urlInfo.getTitle(), urlInfo.getDesc(), urlInfo.getType(), getAppName(), urlInfo.getImageurl());
    }

    @Override public String getPost() {
        return post;
    }

    public StoryLinkUrlInfoModel getUrlInfo() {
        return urlInfo;
    }
}
