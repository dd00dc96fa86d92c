/*
 * Gson serializer that writes a Uri as a JSON string of its toString form. UriDeserializer
 * reverses this.
 */
package com.kakao.story.data;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonSerializer$UriSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
        Uri uri = (Uri) object;
        return new JsonPrimitive(uri.toString());
    }
}
