/*
 * Decorator that also carries a link url, read from JSON only when the key is present and written
 * back by toJSON on top of the base decorator fields.
 */
package com.kakao.story.data.model;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
public class DecoratorHyperLinkModel extends DecoratorModel {
    private String url = null;


    public DecoratorHyperLinkModel(JSONObject json) {
        super(json);
        if (json.has("url")) {
            this.url = json.optString("url");
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // A null url removes the key rather than storing it, so a link that was absent stays
        // absent.
        json.put("url", this.url);
        return json;
    }

    public String getUrl() {
        return url;
    }
}
