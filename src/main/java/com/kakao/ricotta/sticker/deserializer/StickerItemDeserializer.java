/*
 * Gson deserializer that dispatches a sticker item on its stickerType field. FACE, BG and MAKEUP
 * are handed through the context to whatever is registered for ImageStickerItem, and TEXT goes to
 * the handler for TextStickerItem.
 */
package com.kakao.ricotta.sticker.deserializer;

import app.media.engine.sticker.model.ImageStickerItem;
import app.media.engine.sticker.model.StickerItem;
import app.media.engine.sticker.model.StickerType;
import app.media.engine.sticker.model.TextStickerItem;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

public final class StickerItemDeserializer implements JsonDeserializer<StickerItem> {
    @Override
    public StickerItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        // Unlike the image item path, stickerType is required here. A missing key throws a
        // NullPointerException and an unknown name throws IllegalArgumentException, and either one
        // aborts the surrounding parse.
        final StickerType stickerType = StickerType.valueOf(
                jsonObject.get("stickerType")
                        .getAsString()
                        .toUpperCase(Locale.ENGLISH)
        );
        StickerItem stickerItem;

        switch (stickerType) {
            case FACE:
            case BG:
            case MAKEUP:
                // The same JSON object is passed on unchanged, so the target handler reads
                // stickerType again on its own.
                stickerItem = context.deserialize(jsonObject, ImageStickerItem.class);
                break;
            case TEXT:
                stickerItem = context.deserialize(jsonObject, TextStickerItem.class);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return stickerItem;
    }
}
