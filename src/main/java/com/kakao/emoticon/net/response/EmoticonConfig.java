package com.kakao.emoticon.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Emoticon config from the server; carries the auth that resource downloads need.
 */
public final class EmoticonConfig {
    @SerializedName("resource_auth")
    private EmoticonResourceAuth resourceAuth;

    public EmoticonConfig(EmoticonResourceAuth resourceAuth) {
        this.resourceAuth = resourceAuth;
    }

    public EmoticonResourceAuth getResourceAuth() {
        return resourceAuth;
    }
}
