/*
 * Gson deserializer that builds a Sticker from the root JSON object. It reads a major/minor
 * version from a dotted string, reference face and background widths, a filtered list of reshape
 * types, and an arrangement list in which each element is mapped through ArrangementMapper with
 * the Gson context. A malformed version or items value is logged and replaced by a default instead
 * of being thrown.
 */
package com.kakao.ricotta.sticker.deserializer;

import app.media.engine.JsonUtils;
import app.media.engine.sticker.mapper.ArrangementMapper;
import app.media.engine.sticker.mapper.ReshapeTypeMapper;
import app.media.engine.sticker.model.Sticker;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class StickerDeserializer implements JsonDeserializer<Sticker> {
    @Override
    public Sticker deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject root = json.getAsJsonObject();

        // Deserializer optional values.
        JsonObject parentObject = root;
        String versionString = JsonUtils.getString(
                parentObject,
                "version",
                "1.0",
                null,
                4
        );

        Pair<Integer, Integer> version;
        try {
            // Literal "." split that keeps trailing empty parts
            final List<String> parts = Arrays.asList(versionString.split("\\.", -1));
            // Extra components are logged and then ignored, so "2.3.1" gives (2, 3). A single
            // component gets minor 0, so "2" gives (2, 0).
            if (parts.size() >= 2) {
                if (parts.size() > 2) {
                    JsonUtils.log(5, "Invalid version string: " + versionString, null);
                }
                version = new Pair<>(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)));
            } else if (parts.size() == 1) {
                JsonUtils.log(5, "Invalid version string: " + versionString, null);
                version = new Pair<>(Integer.parseInt(parts.get(0)), 0);
            } else {
                JsonUtils.log(5, "Invalid version string: " + versionString + ", set 1.0", null);
                version = new Pair<>(1, 0);
            }
        } catch (Throwable e) {
            // A non-numeric component, such as "1.x", makes parseInt throw, and the version falls
            // back to (1, 0).
            JsonUtils.log(5, e.getMessage(), null);
            version = new Pair<>(1, 0);
        }
        final int major = version.getFirst();
        final int minor = version.getSecond();
        // The reference widths default to 240 for the face and 360 for the background when the
        // keys are absent.
        final int refFaceWidth = JsonUtils.getInt(root, "refFaceWidth", 240, null, 4);
        final int refBackgroundWidth = JsonUtils.getInt(root, "refBackgroundWidth", 360, null, 4);
        final List<String> reshapeType = JsonUtils.getList(
                root,
                "reshapeType",
                CollectionsKt.<String>emptyList(),
                ReshapeTypeMapper.INSTANCE
        );
        final List<String> newReshapeType = new ArrayList<>();

        // Only entries that start with FACE, EYE or MILK are kept. Other entries are dropped
        // without logging, and the kept ones stay in their original order.
        for (String item : reshapeType) {
            final boolean isValid = item.startsWith("FACE") || item.startsWith("EYE") || item.startsWith("MILK");
            if (isValid) {
                newReshapeType.add(item);
            }
        }

        final ArrangementMapper mapper = new ArrangementMapper(context);
        List arrangement = CollectionsKt.emptyList();
        if (root.has("items")) {
            final JsonElement itemsElement = root.get("items");
            // The list is assigned only after every element has mapped. Any failure, including
            // items not being an array or one element throwing, discards all mapped elements and
            // leaves the arrangement empty.
            try {
                final JsonArray array = itemsElement.getAsJsonArray();
                final List<Object> mapped = new ArrayList<>();
                int i = 0;
                for (JsonElement element : array) {
                    // Each element is passed together with its zero-based position in the array.
                    mapped.add(mapper.invoke(i, element));
                    i++;
                }
                arrangement = mapped;
            } catch (Throwable e) {
                JsonUtils.logError(e);
            }
        }

        final Sticker sticker = new Sticker(
                major,
                minor,
                refFaceWidth,
                refBackgroundWidth,
                newReshapeType,
                arrangement
        );
        return sticker;
    }
}
