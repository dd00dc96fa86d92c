/*
 * Sends a click-tracking GET to a fixed analytics address that getUrl returns whole, so getPath is
 * empty. Each of the three constructors first clears the inherited addCustomHeaders flag. It then
 * turns its source object (a suggested activity, an activity with category, action and label, or a
 * SuggestNews) into TiaraContentsModel JSON. Finally it hands that string to putTiaraParams, which
 * adds it beside fixed domain, URL and type parameters. The response is ignored: parseResponse
 * returns null.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.SuggestedActivityModel;
import com.kakao.story.data.model.TiaraContentsModel;
import com.kakao.story.data.response.SuggestNews;

public class GetTiaraClick extends GetApi {
    @Override
    protected final Object parseResponse(String str) {
        return null;
    }

    public GetTiaraClick(SuggestedActivityModel suggestedActivityModel) {
        String contents;
        this.addCustomHeaders = false;
        if (suggestedActivityModel != null) {
            contents = JsonHelper.toJson(new TiaraContentsModel(suggestedActivityModel));
        } else {
            // A null model still produces a request, with an empty contents value.
            contents = "";
        }
        putTiaraParams(contents);
    }

    public GetTiaraClick(String category, String action, String label, ActivityModel activityModel) {
        String contents;
        this.addCustomHeaders = false;
        if (activityModel != null) {
            contents = JsonHelper.toJson(new TiaraContentsModel(category, action, label, activityModel));
        } else {
            contents = "";
        }
        putTiaraParams(contents);
    }

    public GetTiaraClick(SuggestNews suggestNews) {
        String contents;
        this.addCustomHeaders = false;
        if (suggestNews != null) {
            // Only the listed SuggestNews getters are copied into the contents model.
            contents = JsonHelper.toJson(new TiaraContentsModel(suggestNews.getSuggestedActivityId(), suggestNews.getActorDisplayName(), suggestNews.getActorId(), suggestNews.getBgImageUrl(), suggestNews.getActivityId(), suggestNews.getTitle()));
        } else {
            contents = "";
        }
        putTiaraParams(contents);
    }

    private void putTiaraParams(String contents) {
        addParam(IntentExtras.TIARA_DOMAIN, "app.example");
        addParam(IntentExtras.URL, "http://app.example");
        addParam(IntentExtras.TIARA_TYPE, "t_content");
        addParam(IntentExtras.TIARA_CONTENTS, contents);
    }

    @Override
    protected final String getPath() {
        return "";
    }

    @Override
    public final String getUrl() {
        return "https://click.analytics.example/queen/touch";
    }
}
