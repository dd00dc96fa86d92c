// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (package-private in the
// library, which is not on the class path): writes objects as JSON through android.util.JsonWriter,
// using the registered object and value encoders, then maps, collections, arrays and plain values.
package jsonencoding;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonObjectEncoder implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    private int openObjects;

    public JsonObjectEncoder(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes one value at the current position: encoded object, map, collection, array or plain value. */
    @SuppressWarnings("unchecked")
    public JsonObjectEncoder add(Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (o instanceof Number) {
            jsonWriter.value((Number) o);
            return this;
        }
        if (o instanceof String) {
            jsonWriter.value((String) o);
            return this;
        }
        if (o instanceof Boolean) {
            jsonWriter.value((Boolean) o);
            return this;
        }
        if (o instanceof byte[]) {
            return add((byte[]) o);
        }
        if (o.getClass().isArray()) {
            jsonWriter.beginArray();
            int n = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < n; i++) {
                add(java.lang.reflect.Array.get(o, i));
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) o) {
                add(item);
            }
            jsonWriter.endArray();
            return this;
        }
        if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                Object key = entry.getKey();
                if (!(key instanceof String)) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()));
                }
                add((String) key, entry.getValue());
            }
            jsonWriter.endObject();
            return this;
        }
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(o, this);
            jsonWriter.endObject();
            return this;
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(o, this);
            return this;
        }
        if (o instanceof Enum) {
            jsonWriter.value(((Enum<?>) o).name());
            return this;
        }
        if (fallbackEncoder == null) {
            throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
        jsonWriter.beginObject();
        fallbackEncoder.encode(o, this);
        jsonWriter.endObject();
        return this;
    }

    /** Closes the objects opened by nested(), outermost last. */
    public void closeNesting() throws IOException {
        while (openObjects > 0) {
            jsonWriter.endObject();
            openObjects--;
        }
    }

    @Override
    public ObjectEncoderContext add(String name, Object o) throws IOException {
        if (o == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(o);
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        jsonWriter.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        jsonWriter.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        jsonWriter.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        jsonWriter.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object o) throws IOException {
        return add(field.getName(), o);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return add(field.getName(), (double) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    /** Writes the fields of o into the object being written. */
    @Override
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext inline(Object o) throws IOException {
        // A null value is skipped silently in this stub, while the library's inline() throws an
        // EncodingException for null.
        if (o == null) {
            return this;
        }
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        if (objectEncoder == null) {
            objectEncoder = fallbackEncoder;
        }
        if (objectEncoder == null) {
            throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
        objectEncoder.encode(o, this);
        return this;
    }

    /**
     * Unlike the library, where nested() hands back a separate child context and the parent ends
     * that object as soon as it writes its next field, this stub returns this same context and
     * only counts the opened object, so every later field is written inside the nested object
     * until closeNesting() runs.
     */
    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        jsonWriter.name(name);
        jsonWriter.beginObject();
        openObjects++;
        return this;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonObjectEncoder add(byte[] bytes) throws IOException {
        if (bytes == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }
}
