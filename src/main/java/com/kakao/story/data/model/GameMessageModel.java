/*
 * Builds game message models from JSON. create reads the actor profile, message, action URL and
 * click-log URL, returning null for null input. createList applies create to each array slot,
 * keeping the array's order and length. Missing string keys come back as empty strings from
 * optString.
 */
package com.kakao.story.data.model;

import com.kakao.story.constants.IntentExtras;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMessageModel extends BaseModel {
    private String actionUrl;
    private ProfileModel actor;
    private String clickLogUrl;
    private String message;

    public static GameMessageModel create(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameMessageModel gameMessageModel = new GameMessageModel();
        gameMessageModel.actor = ProfileModel.create(json.optJSONObject(IntentExtras.ACTOR));
        gameMessageModel.message = json.optString(IntentExtras.MESSAGE);
        gameMessageModel.actionUrl = json.optString(IntentExtras.ACTION_URL);
        gameMessageModel.clickLogUrl = json.optString(IntentExtras.CLICK_LOG_URL);
        return gameMessageModel;
    }

    public static List<GameMessageModel> createList(JSONArray array) {
        // A null array gives null, not an empty list.
        if (array == null) {
            return null;
        }
        List<GameMessageModel> arrayList = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for slots that are not objects, and create turns that into
            // a null entry, so the list can hold nulls.
            arrayList.add(create(array.optJSONObject(i)));
        }
        return arrayList;
    }

    public ProfileModel getActor() {
        return this.actor;
    }

    public String getMessage() {
        return this.message;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getClickLogUrl() {
        return this.clickLogUrl;
    }

    @Override
    public String toString() {
        return "GameFeedMetaModel [actor=" + this.actor + ", message=" + this.message + ", actionUrl=" + this.actionUrl + ", clickLogUrl=" + this.clickLogUrl + "]";
    }
}
