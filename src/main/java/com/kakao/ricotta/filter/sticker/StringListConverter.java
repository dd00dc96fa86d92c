/*
 * Maps a list of strings to one comma-joined column and back for ObjectBox.
 */
package com.kakao.ricotta.filter.sticker;

import io.objectbox.converter.PropertyConverter;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column is returned as CollectionsKt.emptyList() without splitting.
        if (databaseValue == null) {
            return (List) CollectionsKt.emptyList();
        }
        // An element containing a comma reads back as several elements, and an empty column value
        // "" reads back as one empty string.
        return StringsKt.split(databaseValue, new String[]{StickerModelsKt.SEPARATOR}, false, 0);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return "";
        }
        // A null list is stored as "", and limit -1 turns off truncation, so "..." is never
        // appended.
        return CollectionsKt.joinToString(entityProperty, StickerModelsKt.SEPARATOR, "", "", -1, "...", null);
    }
}
