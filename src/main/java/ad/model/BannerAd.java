/*
 * Immutable banner bundle: a main banner, a companion banner and a click-through URL, each copied
 * from the builder. Nothing is checked, so any of the three may be null.
 */
package ad.model;

import com.kakao.tv.ad.model.ADBanner;

public final class BannerAd {
    public final ADBanner banner;
    public final ADBanner companionBanner;
    public final String clickThroughUrl;

    public BannerAd(BannerAd.Builder builder) {
        super();
        this.banner = builder.banner;
        this.companionBanner = builder.companionBanner;
        this.clickThroughUrl = builder.clickThroughUrl;
    }


    public static final class Builder {
        public ADBanner banner;
        public ADBanner companionBanner;
        public String clickThroughUrl;
    }
}
