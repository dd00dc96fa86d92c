package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.i_2;

/**
 * Two write paths over the same bridge; the second also receives a Gson instance.
 */
public interface FieldWriter<T> {
    void writeField(i_2 bridge, Object obj);

    void writeFieldWithGson(Gson gson, i_2 bridge, Object obj);
}
