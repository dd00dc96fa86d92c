/*
 * Writes an object's field into a JSON element, optionally using a supplied Gson instance.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public interface FieldWriter<T> {
    void writeField(JsonElement bridge, Object obj);

    void writeFieldWithGson(Gson gson, JsonElement bridge, Object obj);
}
