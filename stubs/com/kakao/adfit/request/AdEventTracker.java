// Stand-in for the ad SDK's AdEventTracker (com.kakao.adfit.request), whose class the first commit
// lacks: the urls an ad tells of its impression and its clicks.
package com.kakao.adfit.request;

import java.util.List;

public final class AdEventTracker {
    private final List<String> impressionTrackers;
    private final List<String> clickTrackers;

    public AdEventTracker(List<String> impressionTrackers, List<String> clickTrackers) {
        this.impressionTrackers = impressionTrackers;
        this.clickTrackers = clickTrackers;
    }

    public List<String> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }
}
