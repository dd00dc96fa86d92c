/*
 * Immutable action record with a numeric id, a content type string and an optional action button.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class KatzAction {
    private final long id;
    private final String contentType;

    private final KatzActionButton actionButton;

    public KatzAction(long id, String contentType, KatzActionButton actionButton) {
        super();
        this.id = id;
        this.contentType = contentType;
        this.actionButton = actionButton;
    }

    /**
     * Fills defaults from a bit mask: bit 1 replaces id with 0 and bit 2 replaces contentType with
     * "". For example, mask 3 yields id 0 and an empty type, while actionButton is always passed
     * through unchanged.
     */
    public KatzAction(long id, String contentType, KatzActionButton actionButton, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : contentType, actionButton);
    }

    public final long getId() {
        return this.id;
    }

    public final KatzActionButton getActionButton() {
        return this.actionButton;
    }

    public final String getContentType() {
        return this.contentType;
    }
}
