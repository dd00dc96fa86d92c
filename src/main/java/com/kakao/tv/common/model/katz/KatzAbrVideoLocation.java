/*
 * Video location variant that adds a content type and a params string to the URL, profile and
 * label kept by the base class. KatzPlay scans lists of these to pick a DASH entry whose params
 * are empty.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import com.kakao.tv.common.model.ContentType;
import com.kakao.tv.common.model.VideoLocation;
import com.kakao.tv.common.model.VideoProfile;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KatzAbrVideoLocation extends VideoLocation implements Serializable {
    private final ContentType type;
    private final String params;

    public final ContentType getType() {
        return this.type;
    }

    public final String getParams() {
        return this.params;
    }

    public KatzAbrVideoLocation(String url, VideoProfile profile, String label, ContentType type, String params) {
        super(url, profile, label);
        // url and profile must be non-null, while type and params may be null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.type = type;
        this.params = params;
    }
}
