/*
 * Combines the readiness identifiers found in KatzReady with the full KatzPlay playback data in
 * one object, so a single response carries both. The superclass constructor builds the play part
 * first, and only then are linkId, metaUrl, uuid and tid checked for null; pit and pct may be
 * null. All stream, DASH and purchase accessors are inherited unchanged from KatzPlay.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.kakao.tv.common.model.VideoLocation;
import com.kakao.tv.common.model.qoe.Qoe;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class KatzReadyNPlay extends KatzPlay {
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

    public KatzReadyNPlay(String linkId, String metaUrl, String uuid, KatzPit pit, KatzPct pct, String tid, Qoe qoe, List<KatzAbrVideoLocation> abrVideoLocationList, VideoLocation videoLocation, JsonElement vmapReq, KatzPvt pvt, String seekUrl, boolean skipOnErrorOfAdApi, boolean skipOnErrorOfAdContents, long resumeOffsetSec, KatzActionRequest actionReq, String intro, String licenseUrl, String certUrl, PurchaseData purchase) {
        // The arguments are reordered for KatzPlay. qoe comes before the locations here but goes
        // fifth there, after pvt, so any change to either signature must keep this mapping
        // aligned.
        super(abrVideoLocationList, videoLocation, vmapReq, pvt, qoe, seekUrl, skipOnErrorOfAdApi, skipOnErrorOfAdContents, resumeOffsetSec, actionReq, intro, licenseUrl, certUrl, purchase);
        // These non-null checks can only run after super(...), which means a null identifier is
        // reported after the play fields have already been stored.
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

    public KatzReadyNPlay(String linkId, String metaUrl, String uuid, KatzPit pit, KatzPct pct, String tid, Qoe qoe, List abrVideoLocationList, VideoLocation videoLocation, JsonElement vmapReq, KatzPvt pvt, String seekUrl, boolean skipOnErrorOfAdApi, boolean skipOnErrorOfAdContents, long resumeOffsetSec, KatzActionRequest actionReq, String intro, String licenseUrl, String certUrl, PurchaseData purchase, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 32 cover the ready fields, giving "" for the four strings and null for pit and
        // pct. Bits 64 to 524288 cover the play fields in this constructor's parameter order,
        // giving null for objects and false for the two skip flags. For example, mask 2048 nulls
        // only seekUrl. resumeOffsetSec is passed unchanged whatever the mask.
        this((mask & 1) != 0 ? "" : linkId, (mask & 2) != 0 ? "" : metaUrl, (mask & 4) != 0 ? "" : uuid, (mask & 8) != 0 ? null : pit, (mask & 16) != 0 ? null : pct, (mask & 32) != 0 ? "" : tid, (mask & 64) != 0 ? null : qoe, (mask & 128) != 0 ? null : abrVideoLocationList, (mask & 256) != 0 ? null : videoLocation, (mask & 512) != 0 ? null : vmapReq, (mask & 1024) != 0 ? null : pvt, (mask & 2048) != 0 ? null : seekUrl, (mask & 4096) != 0 ? false : skipOnErrorOfAdApi, (mask & 8192) != 0 ? false : skipOnErrorOfAdContents, resumeOffsetSec, (mask & 32768) != 0 ? null : actionReq, (mask & 65536) != 0 ? null : intro, (mask & 131072) != 0 ? null : licenseUrl, (mask & 262144) != 0 ? null : certUrl, (mask & 524288) != 0 ? null : purchase);
    }

}
