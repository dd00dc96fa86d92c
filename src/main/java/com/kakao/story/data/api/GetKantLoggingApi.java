/*
 * Sends a tracking GET whose full address getUrl assembles from the KANT base URL, the event type
 * code and the profile, activity and link values; getPath is empty because getUrl supplies the
 * whole address. The constructor fills the parameter map, and buildParamString later flattens it
 * into key:value pairs for the opt2 query argument. The response body is returned unparsed, as the
 * raw string.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.IntentExtras;
import com.kakao.story.server.ServerUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GetKantLoggingApi extends GetApi {
    private final Map<String, Object> params = new HashMap<>();
    private final Type type;

    @Override
    protected final Object parseResponse(String str) {
        return str;
    }

    public GetKantLoggingApi(Type type, int profileId, String activityId, String link) {
        this.params.put(IntentExtras.PROFILE_ID, Integer.valueOf(profileId));
        this.params.put(IntentExtras.ACTIVITY_ID, activityId);
        this.params.put(IntentExtras.LINK, link);
        this.type = type;
    }

    @Override
    protected final String getUrl() {
        return ServerUrls.KANT_BASE_URL + '/' + "web/track.gif" + '?' + "ttype=fieldById" + "&tpage=" + this.type.value + "&opt2=" + buildParamString() + '&' + "ads=384";
    }

    @Override
    protected final String getPath() {
        return "";
    }

    private String buildParamString() {
        Set<String> keySet = this.params.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : keySet) {
            Object value = this.params.get(key);
            sb.append(key).append(":").append(value).append(",");
        }
        // The map always holds three entries, so there is a trailing comma to remove; pair order
        // follows HashMap iteration, not insertion order.
        return sb.deleteCharAt(sb.lastIndexOf(",")).toString();
    }

    public enum Type {
        VIDEO_PLAY("vpl"),
        SWIPE("isw"),
        OUTLINK("olk");
        
        String value;

        Type(String value) {
            this.value = value;
        }
    }
}
