package ad.network;

import java.util.HashMap;

/**
 * What one ad request sends besides its URL: timeouts in milliseconds, headers and query
 * parameters.
 */
public final class HttpRequest {
    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();
}
