/*
 * Immutable snapshot of what an ad controller view shows: step, pod size and position, skip
 * timing, banner and source text, advertiser info and click-through URLs. The constructor only
 * copies its thirteen arguments and checks nothing, so any string may be null. equals, hashCode
 * and toString each walk all thirteen fields in the same order, so two snapshots with equal values
 * behave as one key in hashed collections.
 */
package ad.model;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdControllerViewData {
    public final boolean isVisibleAdMoreButton;
    public final int skipOffsetSec;
    public final String adClickThroughUrl;
    public final long skipOfDuration;
    public final String advertiserInfo;
    public final String adSourceText;
    public final boolean hasTextBanner;
    public final int adPodSize;
    public final String adTextBannerClickThroughUrl;
    public final int adStep;
    public final String adStrSequence;
    public final String adBannerText;
    public final int adSequence;

    public AdControllerViewData(int adStep, boolean isVisibleAdMoreButton, boolean hasTextBanner, String adSourceText, String adBannerText, int adPodSize, int adSequence, String adStrSequence, String advertiserInfo, long skipOfDuration, int skipOffsetSec, String adClickThroughUrl, String adTextBannerClickThroughUrl) {
        super();
        this.adStep = adStep;
        this.isVisibleAdMoreButton = isVisibleAdMoreButton;
        this.hasTextBanner = hasTextBanner;
        this.adSourceText = adSourceText;
        this.adBannerText = adBannerText;
        this.adPodSize = adPodSize;
        this.adSequence = adSequence;
        this.adStrSequence = adStrSequence;
        this.advertiserInfo = advertiserInfo;
        this.skipOfDuration = skipOfDuration;
        this.skipOffsetSec = skipOffsetSec;
        this.adClickThroughUrl = adClickThroughUrl;
        this.adTextBannerClickThroughUrl = adTextBannerClickThroughUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdControllerViewData) {
                AdControllerViewData viewData = (AdControllerViewData) o;
                // Primitive fields compare with ==, and string fields go through
                // Intrinsics.areEqual. Every field must match for the result to be true.
                if (this.adStep == viewData.adStep && this.isVisibleAdMoreButton == viewData.isVisibleAdMoreButton && this.hasTextBanner == viewData.hasTextBanner && Intrinsics.areEqual(this.adSourceText, viewData.adSourceText) && Intrinsics.areEqual(this.adBannerText, viewData.adBannerText) && this.adPodSize == viewData.adPodSize && this.adSequence == viewData.adSequence && Intrinsics.areEqual(this.adStrSequence, viewData.adStrSequence) && Intrinsics.areEqual(this.advertiserInfo, viewData.advertiserInfo) && this.skipOfDuration == viewData.skipOfDuration && this.skipOffsetSec == viewData.skipOffsetSec && Intrinsics.areEqual(this.adClickThroughUrl, viewData.adClickThroughUrl) && Intrinsics.areEqual(this.adTextBannerClickThroughUrl, viewData.adTextBannerClickThroughUrl)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Fields fold in constructor order. Booleans add 1 or 0 and null strings add 0, and each
        // step multiplies the running total by 31 before the next field is added.
        int result = Integer.hashCode(this.adStep) * 31;
        result = (result + (this.isVisibleAdMoreButton ? 1 : 0)) * 31;
        result = (result + (this.hasTextBanner ? 1 : 0)) * 31;
        result = (result + (this.adSourceText != null ? this.adSourceText.hashCode() : 0)) * 31;
        result = (result + (this.adBannerText != null ? this.adBannerText.hashCode() : 0)) * 31;
        // adPodSize, adSequence and skipOffsetSec go through CommonUtilsKt.hashCombine with the
        // running result and 31, instead of the inline arithmetic used for the other fields.
        result = CommonUtilsKt.hashCombine(this.adPodSize, result, 31);
        result = CommonUtilsKt.hashCombine(this.adSequence, result, 31);
        result = (result + (this.adStrSequence != null ? this.adStrSequence.hashCode() : 0)) * 31;
        result = (result + (this.advertiserInfo != null ? this.advertiserInfo.hashCode() : 0)) * 31;
        // Long.hashCode XORs the upper and lower 32 bits of skipOfDuration, so durations beyond
        // the int range still change the result.
        result = (Long.hashCode(this.skipOfDuration) + result) * 31;
        result = CommonUtilsKt.hashCombine(this.skipOffsetSec, result, 31);
        result = (result + (this.adClickThroughUrl != null ? this.adClickThroughUrl.hashCode() : 0)) * 31;
        // The last field is added without a further multiply by 31.
        return result + (this.adTextBannerClickThroughUrl != null ? this.adTextBannerClickThroughUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label differs from this class's simple name, so log searches must use the
        // prefix in this string.
        return "KTVAdControllerViewData(adStep=" + this.adStep + ", isVisibleAdMoreButton=" + this.isVisibleAdMoreButton + ", hasTextBanner=" + this.hasTextBanner + ", adSourceText=" + this.adSourceText + ", adBannerText=" + this.adBannerText + ", adPodSize=" + this.adPodSize + ", adSequence=" + this.adSequence + ", adStrSequence=" + this.adStrSequence + ", advertiserInfo=" + this.advertiserInfo + ", skipOfDuration=" + this.skipOfDuration + ", skipOffsetSec=" + this.skipOffsetSec + ", adClickThroughUrl=" + this.adClickThroughUrl + ", adTextBannerClickThroughUrl=" + this.adTextBannerClickThroughUrl + ")";
    }
}
