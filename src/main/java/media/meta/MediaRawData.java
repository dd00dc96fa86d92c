/*
 * Bundles the raw inputs for one video's playback: main and DASH video metadata, a video profile,
 * a resume offset, a pvt object, a vmapReq JSON element, two skip-on-error flags, and four
 * strings. It behaves as a value type: equals, hashCode and toString each cover all twelve fields
 * in the same order. copyWith derives a new instance that takes a new video profile and,
 * optionally, a new videoMeta, and carries over every other field.
 */
package media.meta;

import androidx.appcompat.widget.t0_2;

import com.google.gson.JsonElement;
import com.kakao.tv.common.model.VideoProfile;
import com.kakao.tv.common.model.katz.KatzPvt;
import com.kakao.tv.common.model.katz.VideoMeta;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRawData {
    public final VideoMeta videoMeta;
    public final VideoMeta dashMeta;
    public final VideoProfile videoProfile;
    /**
     * This is the only mutable field; equals and hashCode read it, so changing it on an instance
     * used as a hash set element or map key makes later lookups miss.
     */
    public long resumeOffset;
    public final KatzPvt pvt;
    public final JsonElement vmapReq;
    public final boolean skipOnErrorOfAdApi;
    public final boolean skipOnErrorOfAdContents;
    public final String seekUrl;
    public final String introUrl;
    public final String purchase;
    public final String guideMessage;

    public MediaRawData(
            VideoMeta videoMeta,
            VideoMeta dashMeta,
            VideoProfile videoProfile,
            long resumeOffset,
            KatzPvt pvt,
            JsonElement vmapReq,
            boolean skipOnErrorOfAdApi,
            boolean skipOnErrorOfAdContents,
            String seekUrl,
            String introUrl,
            String purchase,
            String guideMessage) {
        this.videoMeta = videoMeta;
        this.dashMeta = dashMeta;
        this.videoProfile = videoProfile;
        this.resumeOffset = resumeOffset;
        this.pvt = pvt;
        this.vmapReq = vmapReq;
        this.skipOnErrorOfAdApi = skipOnErrorOfAdApi;
        this.skipOnErrorOfAdContents = skipOnErrorOfAdContents;
        this.seekUrl = seekUrl;
        this.introUrl = introUrl;
        this.purchase = purchase;
        this.guideMessage = guideMessage;
    }

    /**
     * Bit 1 of flags keeps raw.videoMeta and ignores the videoMeta argument; videoProfile always
     * comes from the argument, even when it is null. Example: flags 1 with a null videoMeta copies
     * raw.videoMeta, while flags 0 with a null videoMeta throws at the null check.
     */
    public static MediaRawData copyWith(MediaRawData raw, VideoMeta videoMeta, VideoProfile videoProfile, int flags) {
        if ((flags & 1) != 0) videoMeta = raw.videoMeta;
        Intrinsics.checkNotNullParameter(videoMeta, "videoMeta");
        // Every other field, including the current resumeOffset, is copied from raw as the same
        // reference or value.
        return new MediaRawData(
                videoMeta,
                raw.dashMeta,
                videoProfile,
                raw.resumeOffset,
                raw.pvt,
                raw.vmapReq,
                raw.skipOnErrorOfAdApi,
                raw.skipOnErrorOfAdContents,
                raw.seekUrl,
                raw.introUrl,
                raw.purchase,
                raw.guideMessage);
    }

    @Override
    public final boolean equals(Object o) {
        // A same-reference comparison returns true at once; otherwise o must be a MediaRawData and
        // every field must match, with Intrinsics.areEqual treating two nulls as equal.
        if (this != o) {
            if (o instanceof MediaRawData) {
                MediaRawData mediaRawData = (MediaRawData) o;
                return Intrinsics.areEqual(videoMeta, mediaRawData.videoMeta)
                        && Intrinsics.areEqual(dashMeta, mediaRawData.dashMeta)
                        && Intrinsics.areEqual(videoProfile, mediaRawData.videoProfile)
                        && resumeOffset == mediaRawData.resumeOffset
                        && Intrinsics.areEqual(pvt, mediaRawData.pvt)
                        && Intrinsics.areEqual(vmapReq, mediaRawData.vmapReq)
                        && skipOnErrorOfAdApi == mediaRawData.skipOnErrorOfAdApi
                        && skipOnErrorOfAdContents == mediaRawData.skipOnErrorOfAdContents
                        && Intrinsics.areEqual(seekUrl, mediaRawData.seekUrl)
                        && Intrinsics.areEqual(introUrl, mediaRawData.introUrl)
                        && Intrinsics.areEqual(purchase, mediaRawData.purchase)
                        && Intrinsics.areEqual(guideMessage, mediaRawData.guideMessage);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field in equals order as hash * 31 + fieldHash, using 0 for null and 1 or 0
        // for the booleans, so equal objects get equal hashes. Example: all references null,
        // resumeOffset 0 and both flags false give 0.
        int hash = videoMeta != null ? videoMeta.hashCode() : 0;
        hash = (dashMeta != null ? dashMeta.hashCode() : 0) + hash * 31;
        hash = (videoProfile != null ? videoProfile.hashCode() : 0) + hash * 31;
        hash = Long.hashCode(resumeOffset) + hash * 31;
        hash = (pvt != null ? pvt.hashCode() : 0) + hash * 31;
        hash = (vmapReq != null ? vmapReq.hashCode() : 0) + hash * 31;
        int adApiHash = skipOnErrorOfAdApi ? 1 : 0;
        hash = adApiHash + hash * 31;
        int adContentsHash = skipOnErrorOfAdContents ? 1 : 0;
        hash = adContentsHash + hash * 31;
        hash = (seekUrl != null ? seekUrl.hashCode() : 0) + hash * 31;
        hash = (introUrl != null ? introUrl.hashCode() : 0) + hash * 31;
        hash = (purchase != null ? purchase.hashCode() : 0) + hash * 31;
        return (guideMessage != null ? guideMessage.hashCode() : 0) + hash * 31;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order after a KTVMediaRawData( prefix;
        // the last field's value and the closing parenthesis are passed as separate arguments
        // rather than appended.
        return t0_2.g(new StringBuilder("KTVMediaRawData(videoMeta=").append(videoMeta)
                .append(", dashMeta=").append(dashMeta)
                .append(", videoProfile=").append(videoProfile)
                .append(", resumeOffset=").append(resumeOffset)
                .append(", pvt=").append(pvt)
                .append(", vmapReq=").append(vmapReq)
                .append(", skipOnErrorOfAdApi=").append(skipOnErrorOfAdApi)
                .append(", skipOnErrorOfAdContents=").append(skipOnErrorOfAdContents)
                .append(", seekUrl=").append(seekUrl)
                .append(", introUrl=").append(introUrl)
                .append(", purchase=").append(purchase)
                .append(", guideMessage="), guideMessage, ")");
    }
}
