// Stand-in for the ad SDK's AdRequestInfo (com.kakao.adfit.core), whose class the first commit lacks:
// what an ad request asked for (the ad unit and the url it went to).
package com.kakao.adfit.core;

public class AdRequestInfo {
    private final String clientId;
    private final String url;

    public AdRequestInfo(String clientId, String url) {
        this.clientId = clientId;
        this.url = url;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getUrl() {
        return url;
    }
}
