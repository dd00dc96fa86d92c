/*
 * Fires a GET to "logs/feature_guide/{id}" as a log call. The reply body is ignored, and
 * parseResponse returns null for any input.
 */
package com.kakao.story.data.api;

public class GetLogFeatureGuideClick extends GetApi<Object> {
    private int featureGuideId;

    public GetLogFeatureGuideClick(int featureGuideId) {
        this.featureGuideId = featureGuideId;
    }

    @Override
    protected final String getPath() {
        return "logs/feature_guide/" + featureGuideId;
    }

    @Override
    protected final Object parseResponse(String str) {
        return null;
    }
}
