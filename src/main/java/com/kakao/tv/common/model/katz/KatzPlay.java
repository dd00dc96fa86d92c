/*
 * Playback response model that extends Purchasable with video locations, ad request data, tracking
 * objects, a resume position, and license and certificate URLs. Its Gson annotation maps the JSON
 * key resumeOffset onto resumeOffsetSec. Callers get a stream either from the single videoLocation
 * through getVideoUrl and getVideoMeta, or from the ABR list through getDashVideoUrl and
 * getDashMeta. Both meta paths pass this object's licenseUrl to VideoLocation.toVideoMeta, and the
 * derived getters return null when the location they need is absent.
 */
package com.kakao.tv.common.model.katz;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.kakao.tv.common.model.ContentType;
import com.kakao.tv.common.model.VideoLocation;
import com.kakao.tv.common.model.qoe.Qoe;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

@Keep
public class KatzPlay extends Purchasable {
    private final VideoLocation videoLocation;

    private final List<KatzAbrVideoLocation> abrVideoLocationList;

    /**
     * Kept as a raw JSON tree rather than a typed object, so its structure is interpreted only by
     * the code that reads it.
     */
    private final JsonElement vmapReq;

    private final KatzPvt pvt;

    private final Qoe qoe;

    private final String seekUrl;
    private final boolean skipOnErrorOfAdApi;
    private final boolean skipOnErrorOfAdContents;

    /**
     * Gson reads this field from the JSON key resumeOffset, so renaming the Java field does not
     * change the key it expects.
     */
    @SerializedName("resumeOffset")
    private final long resumeOffsetSec;
    private final KatzActionRequest actionReq;

    private final String intro;

    private final String licenseUrl;

    private final String certUrl;

    public final VideoLocation getVideoLocation() {
        return this.videoLocation;
    }

    public final List<KatzAbrVideoLocation> getAbrVideoLocationList() {
        return this.abrVideoLocationList;
    }

    public final JsonElement getVmapReq() {
        return this.vmapReq;
    }

    public final KatzPvt getPvt() {
        return this.pvt;
    }

    public final Qoe getQoe() {
        return this.qoe;
    }

    public final String getSeekUrl() {
        return this.seekUrl;
    }

    public final boolean getSkipOnErrorOfAdApi() {
        return this.skipOnErrorOfAdApi;
    }

    public final boolean getSkipOnErrorOfAdContents() {
        return this.skipOnErrorOfAdContents;
    }

    public final long getResumeOffsetSec() {
        return this.resumeOffsetSec;
    }

    public final KatzActionRequest getActionReq() {
        return this.actionReq;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getLicenseUrl() {
        return this.licenseUrl;
    }

    public final String getCertUrl() {
        return this.certUrl;
    }

    // First DASH location without extra params
    public final KatzAbrVideoLocation getDashVideoLocation() {
        List<KatzAbrVideoLocation> abrVideoLocationList = this.abrVideoLocationList;
        if (abrVideoLocationList != null) {
            for (KatzAbrVideoLocation location : abrVideoLocationList) {
                // Entries that are not DASH are skipped no matter what their params hold.
                if (location.getType() != ContentType.DASH) {
                    continue;
                }
                CharSequence params = location.getParams();
                // Null and empty params both count as plain. For example, given [DASH with "a=1",
                // DASH with ""], the second entry is returned; a null list or a list with no match
                // yields null.
                if (params == null || params.length() == 0) {
                    return location;
                }
            }
        }

        return null;
    }

    public final String getDashVideoUrl() {
        // Reuses getDashVideoLocation, so the URL and the meta always describe the same entry.
        KatzAbrVideoLocation dashVideoLocation = this.getDashVideoLocation();
        return dashVideoLocation != null ? dashVideoLocation.getUrl() : null;
    }

    public final VideoMeta getDashMeta() {
        KatzAbrVideoLocation dashVideoLocation = this.getDashVideoLocation();
        VideoMeta meta;
        if (dashVideoLocation != null) {
            // The license URL comes from this play response, not from the location itself.
            meta = dashVideoLocation.toVideoMeta(this.licenseUrl);
        } else {
            meta = null;
        }

        return meta;
    }

    public final String getVideoUrl() {
        VideoLocation videoLocation = this.videoLocation;
        return videoLocation != null ? videoLocation.getUrl() : null;
    }

    public final VideoMeta getVideoMeta() {
        VideoLocation videoLocation = this.videoLocation;
        VideoMeta meta;
        if (videoLocation != null) {
            // This is the same licenseUrl the DASH path uses, so both metas share one license
            // source.
            meta = videoLocation.toVideoMeta(this.licenseUrl);
        } else {
            meta = null;
        }

        return meta;
    }

    public KatzPlay(List<KatzAbrVideoLocation> abrVideoLocationList, VideoLocation videoLocation, JsonElement vmapReq, KatzPvt pvt, Qoe qoe, String seekUrl, boolean skipOnErrorOfAdApi, boolean skipOnErrorOfAdContents, long resumeOffsetSec, KatzActionRequest actionReq, String intro, String licenseUrl, String certUrl, PurchaseData purchase) {
        super(purchase);
        this.abrVideoLocationList = abrVideoLocationList;
        this.videoLocation = videoLocation;
        this.vmapReq = vmapReq;
        this.pvt = pvt;
        this.qoe = qoe;
        this.seekUrl = seekUrl;
        this.skipOnErrorOfAdApi = skipOnErrorOfAdApi;
        this.skipOnErrorOfAdContents = skipOnErrorOfAdContents;
        this.resumeOffsetSec = resumeOffsetSec;
        this.actionReq = actionReq;
        this.intro = intro;
        this.licenseUrl = licenseUrl;
        this.certUrl = certUrl;
    }

    /**
     * Mask bits map to the parameters in order, from 1 for abrVideoLocationList up to 8192 for
     * purchase. A set bit substitutes null, or false for the two skip flags. For example, mask 96
     * (32+64) nulls seekUrl and clears skipOnErrorOfAdApi. resumeOffsetSec is always passed
     * through as given.
     */
    public KatzPlay(List abrVideoLocationList, VideoLocation videoLocation, JsonElement vmapReq, KatzPvt pvt, Qoe qoe, String seekUrl, boolean skipOnErrorOfAdApi, boolean skipOnErrorOfAdContents, long resumeOffsetSec, KatzActionRequest actionReq, String intro, String licenseUrl, String certUrl, PurchaseData purchase, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : abrVideoLocationList, (mask & 2) != 0 ? null : videoLocation, (mask & 4) != 0 ? null : vmapReq, (mask & 8) != 0 ? null : pvt, (mask & 16) != 0 ? null : qoe, (mask & 32) != 0 ? null : seekUrl, (mask & 64) != 0 ? false : skipOnErrorOfAdApi, (mask & 128) != 0 ? false : skipOnErrorOfAdContents, resumeOffsetSec, (mask & 512) != 0 ? null : actionReq, (mask & 1024) != 0 ? null : intro, (mask & 2048) != 0 ? null : licenseUrl, (mask & 4096) != 0 ? null : certUrl, (mask & 8192) != 0 ? null : purchase);
    }
}
