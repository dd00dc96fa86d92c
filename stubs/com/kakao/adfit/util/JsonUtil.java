// Stand-in for the ad SDK's JsonUtil (com.kakao.adfit.util), whose class the first commit lacks:
// reads optional JSON values, giving null (not "") for an absent or null one.
package com.kakao.adfit.util;

import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
