/*
 * Gson deserializer that builds a TextArrangement from one JSON object. It reads a required width
 * and height, four padding values, an optional background image, color and mask, and horizontal,
 * vertical and orientation enums. A private helper parses each enum and falls back to a default
 * when the value is absent or invalid.
 */
package com.kakao.ricotta.sticker.deserializer;

import app.media.engine.JsonUtils;
import app.media.engine.sticker.mapper.PaddingMapper;
import app.media.engine.sticker.model.HorizontalAlign;
import app.media.engine.sticker.model.Orientation;
import app.media.engine.sticker.model.Padding;
import app.media.engine.sticker.model.TextArrangement;
import app.media.engine.sticker.model.VerticalAlign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class TextStickerArrangementDeserializer implements JsonDeserializer<TextArrangement> {
    @Override
    public TextArrangement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject root = json.getAsJsonObject();

        // Width and height have no default, so a missing key or a non-numeric value throws and
        // fails the arrangement.
        final int width = root.get("width").getAsInt();
        final int height = root.get("height").getAsInt();

        // The default padding is four zeros. The list is read by position 0 to 3 into Padding's
        // constructor in that order.
        List<Integer> padding = JsonUtils.getList(
                root,
                "padding",
                CollectionsKt.listOf(0, 0, 0, 0),
                PaddingMapper.INSTANCE
        );
        // Both image paths default to null rather than empty, so a null value means no image.
        String backgroundImage = JsonUtils.getString(root, "backgroundImage", null, null, 6);
        // A missing color defaults to 0.
        int backgroundColor = JsonUtils.getColor(root, "backgroundColor", 0);
        String maskImage = JsonUtils.getString(root, "maskImage", null, null, 6);
        // The defaults for the alignment and orientation fields are LEFT, MIDDLE and HORIZONTAL.
        final HorizontalAlign halign = getEnum(root, "halign", HorizontalAlign.class, HorizontalAlign.LEFT);
        final VerticalAlign valign = getEnum(root, "valign", VerticalAlign.class, VerticalAlign.MIDDLE);
        final Orientation orientation = getEnum(root, "orientation", Orientation.class, Orientation.HORIZONTAL);

        final TextArrangement newTextArrangement = new TextArrangement(
                width,
                height,
                new Padding(
                        padding.get(0),
                        padding.get(1),
                        padding.get(2),
                        padding.get(3)
                ),
                backgroundImage,
                backgroundColor,
                maskImage,
                halign,
                valign,
                orientation
        );
        return newTextArrangement;
    }

    // Parses an enum value by its upper-cased name; logs and falls back to the default on failure.
    private static <T extends Enum<T>> T getEnum(JsonObject root, String key, Class<T> type, T defaultValue) {
        // An absent key yields the default silently. A present but unknown or non-string value is
        // logged and also yields the default.
        if (!root.has(key)) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, root.get(key).getAsString().toUpperCase(Locale.ENGLISH));
        } catch (Throwable e) {
            JsonUtils.logError(e);
            return defaultValue;
        }
    }
}
