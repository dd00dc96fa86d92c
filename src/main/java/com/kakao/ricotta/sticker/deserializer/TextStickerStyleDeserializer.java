/*
 * Builds a TextStickerStyle from one JSON object for Gson, reading each style attribute by its key
 * and putting a fixed default in place of any key the JSON lacks, so a partial object still yields
 * a complete style. The input must be a JSON object, because getAsJsonObject throws
 * IllegalStateException for any other element.
 */
package com.kakao.ricotta.sticker.deserializer;

import b.a.b.JsonUtils;
import b.a.b.r.f.TextStickerStyle;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class TextStickerStyleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // The trailing (null, 4) arguments leave the helpers' last parameter at its default.
        String font = JsonUtils.getString(jsonObject, "font", "SYSTEM-Regular", null, 4);
        // A missing fontSize gives 20, and a missing font gives "SYSTEM-Regular".
        int fontSize = JsonUtils.getInt(jsonObject, "fontSize", 20, null, 4);
        int color = JsonUtils.getColor(jsonObject, "color", -16777216);
        float scaleX = JsonUtils.getFloat(jsonObject, "scaleX", 1.0f, null, 4);
        float skewX = JsonUtils.getFloat(jsonObject, "skewX", 0.0f, null, 4);
        float letterSpacing = JsonUtils.getFloat(jsonObject, "letterSpacing", 0.0f, null, 4);
        boolean underline = JsonUtils.getBoolean(jsonObject, "underline", false, null, 4);
        boolean strikethrough = JsonUtils.getBoolean(jsonObject, "strikethrough", false, null, 4);
        float strokeSize = JsonUtils.getFloat(jsonObject, "strokeSize", 0.0f, null, 4);
        // The stroke color falls back to the text color.
        int strokeColor = JsonUtils.getColor(jsonObject, "strokeColor", color);
        // Arguments are passed by position, so they must follow the TextStickerStyle constructor's
        // order; several neighbours share a type (three floats in a row, two booleans), so a swap
        // would still compile.
        return new TextStickerStyle(font, fontSize, color, scaleX, skewX, letterSpacing, underline, strikethrough, strokeSize, strokeColor);
    }
}
