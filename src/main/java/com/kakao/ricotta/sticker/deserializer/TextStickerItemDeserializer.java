/*
 * Gson deserializer that builds a TextStickerItem and accepts only TEXT stickers. It reads the
 * position, blend mode and a text template whose kind is static, date or counter. Date and counter
 * templates are split by JsonUtils.parseTemplate and combined with the locale or the maximum
 * length. The nested arrangement and style objects are handed back to the Gson context, so their
 * registered deserializers run in turn.
 */
package com.kakao.ricotta.sticker.deserializer;

import app.media.engine.JsonUtils;
import app.media.engine.sticker.model.BasePoint;
import app.media.engine.sticker.model.BlendMode;
import app.media.engine.sticker.model.CounterTemplate;
import app.media.engine.sticker.model.DateTemplate;
import app.media.engine.sticker.model.StaticTemplate;
import app.media.engine.sticker.model.StickerType;
import app.media.engine.sticker.model.TemplateType;
import app.media.engine.sticker.model.TextArrangement;
import app.media.engine.sticker.model.TextStickerItem;
import app.media.engine.sticker.model.TextStyle;
import app.media.engine.sticker.model.TextTemplate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;

public final class TextStickerItemDeserializer implements JsonDeserializer<TextStickerItem> {
    @Override
    public TextStickerItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject root = json.getAsJsonObject();

        final int index = JsonUtils.getInt(root, "index", 0, null, 4);

        // stickerType is required. A missing key throws a NullPointerException and an unknown name
        // throws IllegalArgumentException.
        final StickerType stickerType = StickerType.valueOf(
                root.get("stickerType").getAsString().toUpperCase(Locale.ENGLISH)
        );

        switch (stickerType) {
            case TEXT:
                // TEXT defaults its base point to B_CENTER.
                final BasePoint basePoint = getEnum(root, "basePoint", BasePoint.class, BasePoint.B_CENTER);
                final int x = JsonUtils.getInt(root, "x", 0, null, 4);
                final int y = JsonUtils.getInt(root, "y", 0, null, 4);
                final BlendMode blendMode = getEnum(root, "blendMode", BlendMode.class, BlendMode.UNSPECIFIED);
                final TemplateType templateType = getEnum(root, "templateType", TemplateType.class, TemplateType.STATIC);
                final String template = JsonUtils.getString(root, "template", "", null, 4);
                final int maxLength = JsonUtils.getInt(root, "maxLength", -1, null, 4);
                final String localeString = JsonUtils.getString(root, "locale", "", null, 4);
                Locale locale;
                // An empty or absent locale string falls back to the device default locale.
                if (localeString.isEmpty()) {
                    locale = Locale.getDefault();
                } else {
                    try {
                        // The whole string becomes the language code and is not split into
                        // language and country parts.
                        locale = new Locale(localeString);
                    } catch (Throwable e) {
                        locale = Locale.getDefault();
                    }
                }
                // Any negative value, including the default -1, means no limit and is mapped to
                // Integer.MAX_VALUE.
                final int _maxLength = (maxLength < 0) ? Integer.MAX_VALUE : maxLength;
                final TextTemplate newTemplate;
                // Template type ordinals: 0 static text, 1 date format, 2 counter
                switch (templateType.ordinal()) {
                    case 0:
                        newTemplate = new StaticTemplate(template);
                        break;
                    case 1: {
                        final Triple<String, String, String> parts = JsonUtils.parseTemplate(template);
                        // When parseTemplate returns null, the raw template string is used as
                        // static text instead of failing.
                        if (parts == null) {
                            newTemplate = new StaticTemplate(template);
                        } else {
                            // The middle part becomes the date pattern, formatted in the resolved
                            // locale. An invalid pattern makes SimpleDateFormat throw, and that
                            // exception is not caught here.
                            final SimpleDateFormat format = new SimpleDateFormat(parts.getSecond(), locale);
                            newTemplate = new DateTemplate(parts.getFirst(), format, parts.getThird());
                        }
                        break;
                    }
                    case 2: {
                        final Triple<String, String, String> parts = JsonUtils.parseTemplate(template);
                        if (parts == null) {
                            newTemplate = new StaticTemplate(template);
                        } else {
                            // The middle part is passed through applyMaxLength with the resolved
                            // limit, and the same limit is stored on the template.
                            final String counter = JsonUtils.applyMaxLength(parts.getSecond(), _maxLength);
                            newTemplate = new CounterTemplate(parts.getFirst(), counter, parts.getThird(), _maxLength);
                        }
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                final JsonObject element = root.getAsJsonObject("arrangement");
                // Both nested objects are deserialized by the handlers registered on the context,
                // such as the arrangement deserializer.
                final TextArrangement arrangement = context.deserialize(element, TextArrangement.class);
                final TextStyle style = context.deserialize(root.getAsJsonObject("style"), TextStyle.class);
                final TextStickerItem item = new TextStickerItem(
                        index,
                        basePoint,
                        x,
                        y,
                        blendMode,
                        newTemplate,
                        arrangement,
                        style
                );
                return item;
            default:
                // Every non-TEXT type reaches this throw, so image types must not be routed to
                // this deserializer.
                throw new IllegalStateException();
        }
    }

    // Parses an enum value by its upper-cased name; logs and falls back to the default on failure.
    private static <T extends Enum<T>> T getEnum(JsonObject root, String key, Class<T> type, T defaultValue) {
        if (!root.has(key)) {
            return defaultValue;
        }
        try {
            // Names are upper-cased with the English locale so that matching against constant
            // names does not vary with the device locale.
            return Enum.valueOf(type, root.get(key).getAsString().toUpperCase(Locale.ENGLISH));
        } catch (Throwable e) {
            JsonUtils.logError(e);
            return defaultValue;
        }
    }
}
