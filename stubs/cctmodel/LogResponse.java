// Stand-in for data-transport's cct LogResponse (transport-backend-cct, not on the class path): reads
// "nextRequestWaitMillis" from the server's JSON answer.
package cctmodel;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    if (json.peek() == android.util.JsonToken.STRING) {
                        return new LogResponse(Long.parseLong(json.nextString()));
                    }
                    return new LogResponse(json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis.");
        } finally {
            json.close();
        }
    }
}
