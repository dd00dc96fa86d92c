// Stand-in for the ad SDK's AdResponse (com.kakao.adfit.request), whose class the first commit lacks:
// the ads an ad request gave.
package com.kakao.adfit.request;

import java.util.List;

public class AdResponse<T> {
    private final List<T> ads;
    private final AdRequestInfo requestInfo;

    public AdResponse(List<T> ads, AdRequestInfo requestInfo) {
        this.ads = ads;
        this.requestInfo = requestInfo;
    }

    public final List<T> getAds() {
        return ads;
    }

    public final AdRequestInfo getRequestInfo() {
        return requestInfo;
    }
}
