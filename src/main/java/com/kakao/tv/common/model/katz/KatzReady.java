/*
 * Immutable readiness response holding a link id, a meta URL, a uuid, a tid and two nullable
 * objects, pit and pct. The four string fields must be non-null. The masked constructor supplies
 * "" for them, which is what lets the no-argument constructor pass those checks.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KatzReady {
    private final String linkId;
    private final String metaUrl;
    private final String uuid;
    private final KatzPit pit;
    private final KatzPct pct;
    private final String tid;

    public final String getLinkId() {
        return this.linkId;
    }

    public final String getMetaUrl() {
        return this.metaUrl;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final KatzPit getPit() {
        return this.pit;
    }

    public final KatzPct getPct() {
        return this.pct;
    }

    public final String getTid() {
        return this.tid;
    }

    public KatzReady(String linkId, String metaUrl, String uuid, KatzPit pit, KatzPct pct, String tid) {
        Intrinsics.checkNotNullParameter(linkId, "linkId");
        Intrinsics.checkNotNullParameter(metaUrl, "metaUrl");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(tid, "tid");
        this.linkId = linkId;
        this.metaUrl = metaUrl;
        this.uuid = uuid;
        this.pit = pit;
        this.pct = pct;
        this.tid = tid;
    }

    public KatzReady(String linkId, String metaUrl, String uuid, KatzPit pit, KatzPct pct, String tid, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 32 default linkId, metaUrl, uuid and tid to "", and bits 8 and 16
        // default pit and pct to null.
        this((mask & 1) != 0 ? "" : linkId, (mask & 2) != 0 ? "" : metaUrl, (mask & 4) != 0 ? "" : uuid, (mask & 8) != 0 ? null : pit, (mask & 16) != 0 ? null : pct, (mask & 32) != 0 ? "" : tid);
    }

    public KatzReady() {
        // Mask 63 sets all six bits, so this constructor yields four empty strings and null pit
        // and pct.
        this(null, null, null, null, null, null, 63, null);
    }
}
