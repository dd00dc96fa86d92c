package com.kakao.emoticon.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

/**
 * Headers that resource downloads must carry, as given by the emoticon config.
 */
public final class EmoticonResourceAuth {
    @SerializedName("headers")
    private Map<String, String> headers;

    public EmoticonResourceAuth(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getAuthMap() {
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
