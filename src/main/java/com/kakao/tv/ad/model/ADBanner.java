/*
 * Mutable banner ad record whose public fields are filled directly and passed between Android
 * components as a Parcelable. writeToParcel writes the five strings, then the two string lists,
 * then the banner type's ordinal, and CREATOR reads them back in that same order, so the two
 * methods must change together. toString reports only the five string fields and leaves out the
 * lists and the type.
 */
package com.kakao.tv.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ADBanner implements Parcelable {
    public enum BannerType {
        TEXT_BANNER, MID_TEXT_BANNER, REMIND_BANNER, OTHER_BANNER
    }

    public String title;
    public String bannerUrl;
    public String clickThroughUrl;
    public String duration;
    public String displayPer;

    public List<String> primaryTexts;
    public List<String> secondaryTexts;
    public BannerType bannerType;

    @Override
    public String toString() {
        return "ADBanner [" +
                "title=" + title +
                ", bannerUrl=" + bannerUrl +
                ", clickThroughUrl=" + clickThroughUrl +
                ", duration=" + duration +
                ", displayPer=" + displayPer +
                ']';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.title);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.clickThroughUrl);
        dest.writeString(this.duration);
        dest.writeString(this.displayPer);
        dest.writeStringList(this.primaryTexts);
        dest.writeStringList(this.secondaryTexts);
        // bannerType must be set before writing, because its ordinal is taken here. Reordering the
        // enum constants changes the stored numbers; for example, REMIND_BANNER is written as 2
        // today.
        dest.writeInt(this.bannerType.ordinal());
    }

    public static final Creator<ADBanner> CREATOR = new Creator<ADBanner>() {
        @Override
        public ADBanner createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            ADBanner b = new ADBanner();
            b.bannerType = BannerType.OTHER_BANNER;
            b.title = source.readString();
            b.bannerUrl = source.readString();
            b.clickThroughUrl = source.readString();
            b.duration = source.readString();
            b.displayPer = source.readString();
            b.primaryTexts = source.createStringArrayList();
            b.secondaryTexts = source.createStringArrayList();
            // Maps the stored ordinal back through values(), so a value outside 0..3 throws
            // ArrayIndexOutOfBoundsException.
            b.bannerType = BannerType.values()[source.readInt()];
            return b;
        }

        @Override
        public ADBanner[] newArray(int size) {
            return new ADBanner[size];
        }
    };
}
