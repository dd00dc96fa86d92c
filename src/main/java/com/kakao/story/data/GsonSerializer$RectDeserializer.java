/*
 * Gson deserializer that builds an android Rect from a JSON object with integer left, top, right
 * and bottom properties. The type and context arguments are not used.
 */
package com.kakao.story.data;

import android.graphics.Rect;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class GsonSerializer$RectDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(final JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // If a key is absent, JsonObject.get returns null and the getAsInt call on it fails.
        return new Rect(jsonObject.get("left").getAsInt(),
            jsonObject.get("top").getAsInt(),
            jsonObject.get("right").getAsInt(),
            jsonObject.get("bottom").getAsInt());
    }
}
