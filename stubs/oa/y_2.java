// Stand-in for Firebase Sessions' SessionEvents under its renamed name: a is the instance, b the
// session-event encoder, which writes an event as JSON (event type and session data).
package oa;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

public final class y_2 {
    public static final y_2 a = new y_2();
    public static final Encoder b = new Encoder();

    private y_2() {
    }

    public static final class Encoder {
        public String a(x_2 value) {
            StringWriter writer = new StringWriter();
            jsonencoding.JsonObjectEncoder encoder = new jsonencoding.JsonObjectEncoder(writer,
                    new HashMap<>(), new HashMap<>(), null, true);
            try {
                encoder.jsonWriter.beginObject();
                encoder.add("eventType", value.a.name());
                encoder.add("sessionData", value.sessionData);
                encoder.jsonWriter.endObject();
                encoder.jsonWriter.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return writer.toString();
        }
    }
}
