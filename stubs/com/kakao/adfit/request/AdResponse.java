// Stand-in for the ad SDK's AdResponse (com.kakao.adfit.request), whose class the first commit lacks:
// the ads an ad request gave.
package com.kakao.adfit.request;

import java.util.List;

public class AdResponse<T> {
    private final List<T> ads;
    private final AdRequestInfo requestInfo;

    private final String id;
    private final String rawString;

    public AdResponse(List<T> ads, AdRequestInfo requestInfo) {
        this(ads, requestInfo, null, null);
    }

    /** id: the answer's id; rawString: the answer as the server sent it. */
    public AdResponse(List<T> ads, AdRequestInfo requestInfo, String id, String rawString) {
        this.ads = ads;
        this.requestInfo = requestInfo;
        this.id = id;
        this.rawString = rawString;
    }

    public final String getId() {
        return id;
    }

    /** The ads, as the loaders read them. */
    public final List<T> getBody() {
        return ads;
    }

    public final String getRawString() {
        return rawString;
    }

    public final List<T> getAds() {
        return ads;
    }

    public final AdRequestInfo getRequestInfo() {
        return requestInfo;
    }
}
