/*
 * Immutable button description holding display text, a landing URI and a click-tracking string,
 * each of which may be null.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class KatzActionButton {
    private final String buttonText;
    private final String landingUri;
    private final String clickTracking;

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getLandingUri() {
        return this.landingUri;
    }

    public final String getClickTracking() {
        return this.clickTracking;
    }

    public KatzActionButton(String buttonText, String landingUri, String clickTracking) {
        super();
        this.buttonText = buttonText;
        this.landingUri = landingUri;
        this.clickTracking = clickTracking;
    }

    /**
     * Bits 1, 2 and 4 of the mask replace buttonText, landingUri and clickTracking with null, in
     * that order.
     */
    public KatzActionButton(String buttonText, String landingUri, String clickTracking, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : buttonText, (mask & 2) != 0 ? null : landingUri, (mask & 4) != 0 ? null : clickTracking);
    }

    /**
     * Passes mask 7, which sets all three bits, so the no-argument constructor leaves every field
     * null.
     */
    public KatzActionButton() {
        this(null, null, null, 7, null);
    }
}
