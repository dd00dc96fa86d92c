/*
 * Describes one platform's way to open a linked app: an os name plus install and execute URLs.
 * create maps each entry of a JSON array to one instance, keeping array order.
 */
package com.kakao.story.data.model.storylink.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoryLinkActionModel {
    public String os;
    public String installUrl;
    public String executeUrl;

    public StoryLinkActionModel(String os, String installUrl, String executeUrl) {
        this.os = os;
        this.installUrl = installUrl;
        this.executeUrl = executeUrl;
    }

    public static List<StoryLinkActionModel> create(JSONArray array) {
        List<StoryLinkActionModel> list = new ArrayList<StoryLinkActionModel>();
        // a missing "action" array yields an empty list
        int len = array == null ? 0 : array.length();
        JSONObject object = null;
        for (int i = 0; i < len; i++) {
            object = array.optJSONObject(i);
            String os = object.optString("os");
            // A missing installurl gives null. A missing os or executeurl gives the empty string,
            // which is optString's default.
            String installUrl = object.optString("installurl", null);
            String executeUrl =  object.optString("executeurl");

            list.add(new StoryLinkActionModel(os, installUrl, executeUrl));
        }
        return list;
    }
}
