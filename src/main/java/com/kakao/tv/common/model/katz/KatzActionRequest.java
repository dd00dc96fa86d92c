/*
 * Holds a single request URL that is never null.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KatzActionRequest {
    private final String url;

    public final String getUrl() {
        return this.url;
    }

    public KatzActionRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    /**
     * Bit 1 of the mask swaps url for "", which lets the no-argument constructor pass the non-null
     * check even though it supplies null.
     */
    public KatzActionRequest(String url, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : url);
    }


    public KatzActionRequest() {
        this(null, 1, null);
    }

}
