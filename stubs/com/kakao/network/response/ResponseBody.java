// Stand-in for the old network SDK's ResponseBody (com.kakao.network.response), which no registry
// serves: a JSON object answer read by key. A missing key or a body that is no JSON object throws
// ResponseBodyException (unchecked).
package com.kakao.network.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ResponseBody {
    private final int statusCode;
    private final JSONObject json;

    public ResponseBody(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        try {
            this.json = new JSONObject(data == null ? "" : new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new ResponseBodyException(e);
        }
    }

    public ResponseBody(int statusCode, JSONObject json) {
        this.statusCode = statusCode;
        this.json = json;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new ResponseBodyException(e);
        }
    }

    public String optString(String key, String fallback) {
        return has(key) ? json.optString(key, fallback) : fallback;
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new ResponseBodyException(e);
        }
    }

    public ResponseBody getBody(String key) {
        try {
            return new ResponseBody(statusCode, json.getJSONObject(key));
        } catch (JSONException e) {
            throw new ResponseBodyException(e);
        }
    }

    public ResponseBodyArray getArray(String key) {
        try {
            return new ResponseBodyArray(statusCode, json.getJSONArray(key));
        } catch (JSONException e) {
            throw new ResponseBodyException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class ResponseBodyException extends RuntimeException {
        public ResponseBodyException(Throwable cause) {
            super(cause);
        }
    }
}
