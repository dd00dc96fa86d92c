/*
 * Gives suggested feed objects a common base and a Gson deserializer that picks the concrete
 * subclass from the "content_type" field. The deserializer turns the Gson tree into an org.json
 * object and reads the type string. It then hands the same text back to the shared Gson instance
 * for the chosen subclass. A missing or unknown type falls back to the activity form.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public abstract class BaseSuggestedObjectModel {
    public boolean isFirst;
    public boolean isLast;

    public abstract ContentType getContentType();

    public abstract String getId();

    public static class Deserializer implements JsonDeserializer<BaseSuggestedObjectModel> {
        @Override
        public BaseSuggestedObjectModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONObject jsonObject = null;

            try {
                // Re-parsing the element's text into org.json lets optString read the type field
                // without failing when it is absent.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }

            if (jsonObject != null) {
                String contentType = jsonObject.optString("content_type");

                if (ContentType.hashtag.name().equals(contentType)) {
                    return JsonHelper.gson.fromJson(jsonObject.toString(), SuggestedHashtagModel.class);
                } else if (ContentType.banner.name().equals(contentType)) {
                    return JsonHelper.gson.fromJson(jsonObject.toString(), SuggestedBannerModel.class);
                } else {
                    // Any other value lands here: "activity", the empty string optString gives for
                    // a missing key, or an unrecognized name. All of them deserialize as
                    // SuggestedActivityModel.
                    return JsonHelper.gson.fromJson(jsonObject.toString(), SuggestedActivityModel.class);
                }
            }

            // Reached only when the text could not be parsed into a JSONObject. The error is
            // already reported, and an empty activity model is returned instead of null.
            return new SuggestedActivityModel();
        }
    }

    public enum ContentType {
        activity, hashtag, banner;
    }
}
