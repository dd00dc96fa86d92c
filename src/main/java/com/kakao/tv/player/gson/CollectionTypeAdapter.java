package com.kakao.tv.player.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Serializer that GsonFactory registers for Collection: an empty collection is written as null
 * (so serializeNulls keeps the key without an empty array); other collections become an array of
 * their serialized elements.
 */
public final class CollectionTypeAdapter implements JsonSerializer<Collection<?>> {
    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null || src.isEmpty()) {
            return null;
        }
        JsonArray array = new JsonArray();
        for (Object child : src) {
            array.add(context.serialize(child));
        }
        return array;
    }
}
