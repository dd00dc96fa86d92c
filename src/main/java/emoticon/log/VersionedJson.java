/*
 * Pairs a key and a version with a holder object, and reports the holder's JSON content through
 * toString, building it on demand if it is missing.
 */
package emoticon.log;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.d_2;

import org.json.JSONObject;

public final class VersionedJson {
    public final String key;
    public final d_2 payload;
    public final int version;

    public VersionedJson(@NonNull String key2, int version2) {
        d_2 holder = new d_2();
        holder.b = "v";
        this.payload = holder;
        this.key = key2;
        this.version = version2;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // The output is ", v=" followed by the JSON text, for example ", v={}" for an empty
        // object.
        StringBuilder builder = new StringBuilder(", v=");
        d_2 payload = this.payload;
        JSONObject json = (JSONObject) payload.c;
        if (json == null) {
            // builds the JSON lazily on first use
            synchronized (payload) {
                payload.b();
            }
            // Read again after b(), so the text printed is whatever b() left in c.
            json = (JSONObject) payload.c;
        }
        builder.append(json.toString());
        return builder.toString();
    }
}
