/*
 * Gson deserializer that turns a JSON string into an android Uri with Uri.parse. It reads back
 * what UriSerializer writes.
 */
package com.kakao.story.data;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonSerializer$UriDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // getAsString requires a primitive element; objects and arrays are rejected by Gson.
        return Uri.parse(jsonElement.getAsString());
    }
}
