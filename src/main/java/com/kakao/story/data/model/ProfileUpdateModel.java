/*
 * Copies a JSON object into the public type, title and description fields by turning it into text
 * and parsing that with the shared JsonHelper Gson instance; a null input gives null.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.JsonHelper;

import org.json.JSONObject;

public class ProfileUpdateModel {
    public String type;
    public String title;
    public String description;

    public static ProfileUpdateModel create(JSONObject json) {
        if (json == null) {
            return null;
        }

        String jsonObjectString = json.toString();
        return JsonHelper.gson.fromJson(jsonObjectString, ProfileUpdateModel.class);
    }
}
