package com.kakao.ricotta.filter.sticker;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

import w.m.h;
import w.m.j;
import w.x.g;

public final class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column is returned as j.b_5 without splitting.
        if (databaseValue == null) {
            return (List) j.b_5;
        }
        // Each element containing the separator comes back as several elements.
        return g.E(databaseValue, new String[]{StickerModelsKt.SEPARATOR}, false, 0, 6);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            // A null list is stored as "", not null, so it does not return through the null branch
            // when read back.
            return "";
        }
        return h.v(entityProperty, StickerModelsKt.SEPARATOR, null, null, 0, null, null, 62);
    }
}
