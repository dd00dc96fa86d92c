/*
 * Parses sticon categories, each an id and an active flag, from a JSON array given as text.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SticonCategoryModel extends BaseModel {

    private String id;
    private boolean active;

    /**
     * A null object gives null. Missing keys give an empty id and active false.
     */
    public static SticonCategoryModel create(JSONObject json) {
        if (json == null)
            return null;

        SticonCategoryModel category = new SticonCategoryModel();
        category.id = json.optString("id");
        category.active = json.optBoolean("active");

        return category;
    }

    /**
     * On a JSONException the stack trace is printed and the entries parsed so far are returned. If
     * the element at index 2 is not an object, the list holds entries 0 and 1; text that is not an
     * array gives an empty list.
     */
    public static ArrayList<SticonCategoryModel> createList(String json) {
        ArrayList<SticonCategoryModel> models = new ArrayList<SticonCategoryModel>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                SticonCategoryModel model = SticonCategoryModel.create(jsonArray.getJSONObject(i));
                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }
}
