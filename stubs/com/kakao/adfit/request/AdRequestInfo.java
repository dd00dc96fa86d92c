// Stand-in for the ad SDK's AdRequestInfo as the request side names it (com.kakao.adfit.request),
// whose class the first commit lacks; the binder takes it as the core one.
package com.kakao.adfit.request;

public class AdRequestInfo extends com.kakao.adfit.core.AdRequestInfo {
    public AdRequestInfo(String clientId, String url) {
        super(clientId, url);
    }
}
