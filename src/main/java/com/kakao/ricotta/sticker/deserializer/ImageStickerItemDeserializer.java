/*
 * Gson deserializer that builds an ImageStickerItem from one JSON object and falls back to a
 * default for each absent field. The sticker type and base point are read first and then checked
 * as a pair. If the pair does not match, one of the two is derived from the other before the
 * position, action, blend, scale and projection fields are read. Enum fields go through a private
 * helper that upper-cases the string and returns a default on any parse failure.
 */
package com.kakao.ricotta.sticker.deserializer;

import app.media.engine.JsonUtils;
import app.media.engine.sticker.model.ActionType;
import app.media.engine.sticker.model.BasePoint;
import app.media.engine.sticker.model.BlendMode;
import app.media.engine.sticker.model.ImageStickerItem;
import app.media.engine.sticker.model.Projection;
import app.media.engine.sticker.model.StickerType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Locale;

public final class ImageStickerItemDeserializer implements JsonDeserializer<ImageStickerItem> {
    @Override
    public ImageStickerItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final StickerType defaultStickerType = StickerType.BG;
        final StickerType faceStickerType = StickerType.FACE;
        final JsonObject root = json.getAsJsonObject();

        final int index = JsonUtils.getInt(root, "index", 0, null, 4);
        final String file = JsonUtils.getString(root, "file", "", null, 4);

        StickerType stickerType = defaultStickerType;
        // Set when stickerType is present but could not be parsed
        boolean isStickerTypeInvalid = false;
        // A missing stickerType keeps BG and is not flagged. Only a value that is present but
        // cannot be parsed sets the flag, and the flag later decides which half of the pair gets
        // repaired.
        if (root.has("stickerType")) {
            try {
                stickerType = Enum.valueOf(StickerType.class,
                        root.get("stickerType").getAsString().toUpperCase(Locale.ENGLISH));
            } catch (Throwable e) {
                JsonUtils.logError(e);
                isStickerTypeInvalid = true;
            }
        }

        // The default base point depends on the type just parsed: FACE gets F_CENTER, and every
        // other type, MAKEUP included, gets B_CENTER.
        final BasePoint basePointFallback = (stickerType == faceStickerType)
                ? BasePoint.F_CENTER
                : BasePoint.B_CENTER;
        BasePoint basePointTemp = getEnum(root, "basePoint", BasePoint.class, basePointFallback);

        // Sticker validation check
        final boolean isValidSticker = (stickerType == defaultStickerType
                && basePointTemp.name().startsWith("B"))
                || (stickerType == StickerType.MAKEUP
                && (basePointTemp == BasePoint.F_SHAPES || basePointTemp == BasePoint.F_OBJECTS))
                || (stickerType == faceStickerType
                && basePointTemp.name().startsWith("F")
                && !(basePointTemp == BasePoint.F_SHAPES || basePointTemp == BasePoint.F_OBJECTS));

        // Recover invalid stickers
        final String log = "Invalid sticker - sticker type: " + stickerType + ", base point: " + basePointTemp;
        // Valid pairs are BG with a B-prefixed point, MAKEUP with F_SHAPES or F_OBJECTS, and FACE
        // with any other F-prefixed point. For example, MAKEUP with no basePoint gets B_CENTER
        // above, fails this check, and is set to F_SHAPES below.
        if (!isValidSticker) {
            System.out.println(log);

            // Here the type is still the BG default, so the base point decides the type. A
            // B-prefixed point keeps BG, and anything else becomes FACE; for example, an
            // unreadable type with F_CENTER yields FACE.
            if (isStickerTypeInvalid) {
                // Derive the sticker type from the base point
                if (basePointTemp.name().startsWith("B")) {
                    stickerType = StickerType.BG;
                } else {
                    stickerType = StickerType.FACE;
                }
            } else {
                // Derive the base point from the sticker type
                switch (stickerType) {
                    case BG:
                        basePointTemp = BasePoint.B_CENTER;
                        break;
                    case MAKEUP:
                        basePointTemp = BasePoint.F_SHAPES;
                        break;
                    // FACE and any other type, such as TEXT, land here. The type is kept and only
                    // the point changes.
                    default:
                        basePointTemp = BasePoint.F_CENTER;
                        break;
                }
            }
        }
        final BasePoint basePoint = basePointTemp;

        final int x = JsonUtils.getInt(root, "x", 0, null, 4);
        final int y = JsonUtils.getInt(root, "y", 0, null, 4);

        final ActionType actionType = getEnum(root, "actionType", ActionType.class, ActionType.NONE);

        final BlendMode blendMode = getEnum(root, "blendMode", BlendMode.class, BlendMode.UNSPECIFIED);

        final float scale = JsonUtils.getFloat(root, "scale", 1.0f, null, 4);
        final boolean perspective = JsonUtils.getBoolean(root, "perspective", false, null, 4);
        // The boolean flag selects one of two projections, and an absent flag means ORTHOGONAL.
        final Projection projection = perspective ? Projection.PERSPECTIVE : Projection.ORTHOGONAL;

        final ImageStickerItem item = new ImageStickerItem(
                index,
                stickerType,
                file,
                basePoint,
                x,
                y,
                actionType,
                blendMode,
                scale,
                projection
        );
        return item;
    }

    // Parses an enum value by its upper-cased name; logs and falls back to the default on failure.
    private static <T extends Enum<T>> T getEnum(JsonObject root, String key, Class<T> type, T defaultValue) {
        // An absent key returns the default without logging. Only a value that is present but
        // unusable gets logged.
        if (!root.has(key)) {
            return defaultValue;
        }
        try {
            // The English locale keeps the upper-casing independent of the device's default
            // locale, so lower-case JSON values match constant names the same way everywhere.
            return Enum.valueOf(type, root.get(key).getAsString().toUpperCase(Locale.ENGLISH));
        } catch (Throwable e) {
            // The Throwable catch covers both non-string elements and unknown names, so neither
            // can abort the item.
            JsonUtils.logError(e);
            return defaultValue;
        }
    }
}
