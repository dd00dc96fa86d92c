/*
 * Parcelable banner ad model filled through a Builder whose public fields are assigned directly
 * and then copied over by build. The Parcel constructor reads fields in the exact order
 * writeToParcel writes them. CREATOR is the factory Android uses to rebuild instances from a
 * Parcel.
 */
package com.kakao.tv.player.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 배너 Model
 *
 */
public final class ADBanner implements Parcelable {

    public static final class Builder {
        public String title;
        public String bannerUrl;
        public String clickThroughUrl;
        public String duration;
        public String displayPer;
        public List<String> impressionUrls;
        public List<String> clickUrls;
        /**
         * Defaults to OTHER_BANNER when setBannerType is never called.
         */
        BannerType bannerType = BannerType.OTHER_BANNER;

        public final Builder setBannerType(BannerType value) {
            bannerType = value;
            return this;
        }

        /**
         * Each call makes a new ADBanner from the builder's current values, so one builder can
         * produce several.
         */
        public final ADBanner build() {
            return new ADBanner(this);
        }
    }

    public String title;
    public String bannerUrl;
    public String clickThroughUrl;
    public String duration;
    public String displayPer;
    public List<String> impressionUrls;
    public List<String> clickUrls;

    public BannerType bannerType = BannerType.OTHER_BANNER;

    public ADBanner(Builder builder) {
        this.title = builder.title;
        this.bannerUrl = builder.bannerUrl;
        this.clickThroughUrl = builder.clickThroughUrl;
        this.duration = builder.duration;
        this.displayPer = builder.displayPer;
        // The lists are shared with the builder, not copied.
        this.impressionUrls = builder.impressionUrls;
        this.clickUrls = builder.clickUrls;
        this.bannerType = builder.bannerType;
    }

    private ADBanner(Parcel in) {
        title = in.readString();
        bannerUrl = in.readString();
        clickThroughUrl = in.readString();
        duration = in.readString();
        displayPer = in.readString();
        impressionUrls = in.createStringArrayList();
        clickUrls = in.createStringArrayList();
        // The type travels as its ordinal, so both sides must have the same constant order; a
        // value out of range throws ArrayIndexOutOfBoundsException.
        bannerType = BannerType.values()[in.readInt()];
    }

    @Override
    public String toString() {
        // Leaves out the URL lists and the banner type.
        return "ADBanner ["
                + "title=" + title
                + ", bannerUrl=" + bannerUrl
                + ", clickThroughUrl=" + clickThroughUrl
                + ", duration=" + duration
                + ", displayPer=" + displayPer
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(bannerUrl);
        dest.writeString(clickThroughUrl);
        dest.writeString(duration);
        dest.writeString(displayPer);
        dest.writeStringList(impressionUrls);
        dest.writeStringList(clickUrls);
        dest.writeInt(bannerType.ordinal());
    }

    public enum BannerType {
        TEXT_BANNER, MID_TEXT_BANNER, REMIND_BANNER, OTHER_BANNER
    }

    private final static class Creator implements Parcelable.Creator<ADBanner> {
        private Creator() {
        }

        @Override
        public final ADBanner createFromParcel(Parcel source) {
            return new ADBanner(source);
        }

        @Override
        public final ADBanner[] newArray(int size) {
            return new ADBanner[size];
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * The Parcelable contract requires this public static CREATOR field for unparceling.
     */
    public final static Parcelable.Creator<ADBanner> CREATOR = new Creator();

    public final static Companion companion = new Companion();
}
