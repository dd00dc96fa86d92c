/*
 * Decorator pointing at a profile by numeric id, built from a type and text, a title, or server
 * JSON, and serialized with the id added.
 */
package com.kakao.story.data.model;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
public class DecoratorProfileModel extends DecoratorModel {

    private long id;

    public DecoratorProfileModel(Type type, String text, long id) {
        super(type, text);
        this.id = id;
    }

    public DecoratorProfileModel(long id, String title) {
        // This super call takes the title first and fixes the type to PROFILE.
        super(title, DecoratorModel.Type.PROFILE);
        this.id = id;
    }

    public DecoratorProfileModel(JSONObject json) {
        super(json);

        // A missing or non-numeric id makes parseLong throw NumberFormatException out of the
        // constructor.
        this.id = Long.parseLong(json.optString("id"));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("id", id);
        return json;
    }

    public long getId() {
        return id;
    }
}
