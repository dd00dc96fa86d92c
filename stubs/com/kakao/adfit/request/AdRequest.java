// Stand-in for the ad SDK's AdRequest (com.kakao.adfit.request), whose class the first commit lacks:
// one ad request, sent to the url; cancel() drops its answer.
package com.kakao.adfit.request;

public class AdRequest<T> {
    private final String url;
    private volatile boolean canceled;

    public AdRequest(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void cancel() {
        canceled = true;
    }

    public final boolean isCanceled() {
        return canceled;
    }
}
