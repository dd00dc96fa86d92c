/*
 * A Gson factory that builds, for each enum type, two maps between constants and their JSON
 * strings from the annotations on the constants' fields, then serves a TypeAdapter over those
 * maps. @SerializedName takes precedence over ApiValue and also adds its alternate names, which
 * are used for reading only. Returning null for non-enums and for unmarked enums lets Gson try its
 * next factory.
 */
package app.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes an enum constant under its {@link ApiValue} (or @SerializedName), else under
 * its name. Enums that mark none of their constants are left to Gson.
 */
public final class ApiValueEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Enum itself is excluded because it declares no constants.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        if (!rawType.isEnum()) {
            // A constant with its own body is an anonymous subclass whose class is not an enum;
            // its superclass declares the constants.
            rawType = rawType.getSuperclass();
        }
        Map<String, Enum> byName = new HashMap<>();
        Map<Enum, String> toName = new HashMap<>();
        boolean marked = false;
        for (Field field : rawType.getDeclaredFields()) {
            // Only the constant fields count; any other fields of the enum are skipped.
            if (!field.isEnumConstant()) {
                continue;
            }
            Enum constant = Enum.valueOf((Class) rawType, field.getName());
            String name = constant.name();
            ApiValue apiValue = field.getAnnotation(ApiValue.class);
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                name = serializedName.value();
                marked = true;
                for (String alternate : serializedName.alternate()) {
                    // Alternates map to the constant for reading only, while toName keeps the
                    // primary name. Example: with value "a" and alternate "b", reading either "a"
                    // or "b" gives the constant, but writing gives "a".
                    byName.put(alternate, constant);
                }
            } else if (apiValue != null) {
                name = apiValue.value();
                marked = true;
            }
            // If two constants end up with the same string, the later one overwrites the earlier
            // in byName.
            byName.put(name, constant);
            toName.put(constant, name);
        }
        // One marked constant is enough; the unmarked constants of that enum then fall back to
        // name().
        if (!marked) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Enum>() {
            @Override
            public void write(JsonWriter out, Enum value) throws IOException {
                out.value(value == null ? null : toName.get(value));
            }

            @Override
            public Enum read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // An unknown string gives null rather than an error.
                return byName.get(in.nextString());
            }
        }.nullSafe();
    }
}
