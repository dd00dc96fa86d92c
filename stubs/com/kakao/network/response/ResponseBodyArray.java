// Stand-in for the old network SDK's ResponseBodyArray (com.kakao.network.response), which no
// registry serves: a JSON array answer read by index.
package com.kakao.network.response;

import org.json.JSONArray;
import org.json.JSONException;

public class ResponseBodyArray {
    private final int statusCode;
    private final JSONArray json;

    public ResponseBodyArray(int statusCode, JSONArray json) {
        this.statusCode = statusCode;
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new ResponseBody.ResponseBodyException(e);
        }
    }

    public ResponseBody getBody(int index) {
        try {
            return new ResponseBody(statusCode, json.getJSONObject(index));
        } catch (JSONException e) {
            throw new ResponseBody.ResponseBodyException(e);
        }
    }
}
