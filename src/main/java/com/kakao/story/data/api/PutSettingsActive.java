/*
 * Sends a PUT to "settings/profile" without adding parameters of its own and returns the raw
 * response string.
 */
package com.kakao.story.data.api;

public final class PutSettingsActive extends PutApi {

    @Override
    public Object parseResponse(String str) {
        return str;
    }

    @Override
    public String getPath() {
        return "settings/profile";
    }

}
