/*
 * Immutable holder for a single URL given at construction.
 */
package com.kakao.story.data.model;

public final class AgreementForJoinModel {
    private final String storyOptionalEventAgreementUrl;

    public AgreementForJoinModel(String storyOptionalEventAgreementUrl) {
        this.storyOptionalEventAgreementUrl = storyOptionalEventAgreementUrl;
    }

    public final String getStoryOptionalEventAgreementUrl() {
        return storyOptionalEventAgreementUrl;
    }
}
