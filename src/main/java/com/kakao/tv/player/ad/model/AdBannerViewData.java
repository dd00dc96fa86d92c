/*
 * Parcelable value holding what a banner view shows: its type, title and image URL, with equals,
 * hashCode and toString over those three fields.
 */
package com.kakao.tv.player.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AdBannerViewData implements Parcelable {

    public final ADBanner.BannerType bannerType;
    public final String title;
    public final String imageUrl;

    public AdBannerViewData(ADBanner.BannerType bannerType, String title, String imageUrl) {
        this.bannerType = bannerType;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The type is sent as its ordinal and read back by indexing into values().
        parcel.writeInt(bannerType.ordinal());
        parcel.writeString(title);
        parcel.writeString(imageUrl);
    }

    public AdBannerViewData(Parcel parcel) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        bannerType = ADBanner.BannerType.values()[parcel.readInt()];
        String readString = parcel.readString();
        // A null title or image URL comes back from a Parcel as an empty string.
        title = (readString != null) ? readString : "";
        String string = parcel.readString();
        imageUrl = (string != null) ? string : "";
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdBannerViewData) {
                AdBannerViewData adBannerViewData = (AdBannerViewData) o;
                // areEqual is null-safe: two nulls match, otherwise equals decides, and enum
                // constants compare by identity.
                if (Intrinsics.areEqual(bannerType, adBannerViewData.bannerType) && Intrinsics.areEqual(title, adBannerViewData.title) && Intrinsics.areEqual(imageUrl, adBannerViewData.imageUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ADBanner.BannerType bannerType = this.bannerType;
        // Works out to typeHash*961 + titleHash*31 + imageHash, with each null field counting as
        // 0, so all-null data hashes to 0.
        int result = ((bannerType != null) ? bannerType.hashCode() : 0) * 31;
        String str = title;
        int result2 = (result + ((str != null) ? str.hashCode() : 0)) * 31;
        String str2 = imageUrl;
        return result2 + ((str2 != null) ? str2.hashCode() : 0);
    }

    public final String toString() {
        return "AdBannerViewData(type=" + bannerType + ", title=" + title + ", imageUrl=" + imageUrl + ")";
    }

    public final static class ViewDataCreator implements Parcelable.Creator<AdBannerViewData> {
        private ViewDataCreator() {
        }

        @Override
        public final AdBannerViewData createFromParcel(Parcel parcel) {
            return new AdBannerViewData(parcel);
        }

        @Override
        public final AdBannerViewData[] newArray(int size) {
            return new AdBannerViewData[size];
        }
    }

    /**
     * Public static CREATOR is the factory the Parcelable machinery looks up to unparcel
     * instances.
     */
    public final static ViewDataCreator CREATOR = new ViewDataCreator();
}
