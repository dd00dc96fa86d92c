/*
 * Immutable view model of a banner that holds its type, title and image URL, with value equality
 * and Parcelable support. writeToParcel stores the type ordinal, then the title, then imageUrl,
 * and the nested creator reads them in that same order. The constructor rejects a null type. title
 * and imageUrl may be null in memory but come back from a parcel as empty strings, so a round trip
 * can turn null into "" and make the copy unequal to the original.
 */
package com.kakao.tv.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AdBannerViewData implements Parcelable {
	public static final AdBannerViewDataCreator CREATOR = new AdBannerViewDataCreator();
	public final ADBanner.BannerType type;
	public final String title;
	public final String imageUrl;

	public AdBannerViewData(ADBanner.BannerType type, String title, String imageUrl) {
		Intrinsics.checkNotNullParameter(type, "type");
		this.type = type;
		this.title = title;
		this.imageUrl = imageUrl;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(this.type.ordinal());
		parcel.writeString(this.title);
		parcel.writeString(this.imageUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "AdBannerViewData(type=" + this.type + ", title=" + this.title + ", imageUrl=" + this.imageUrl + ")";
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof AdBannerViewData)) {
			return false;
		} else {
			AdBannerViewData data = (AdBannerViewData) other;
			// Two instances are equal when type, title and imageUrl all match, with null counting
			// as equal to null.
			return Intrinsics.areEqual(this.type, data.type) && Intrinsics.areEqual(this.title, data.title) && Intrinsics.areEqual(this.imageUrl, data.imageUrl);
		}
	}

	@Override
	public int hashCode() {
		ADBanner.BannerType bannerType = this.type;
		// Combines the three fields with the usual multiplier of 31, giving
		// ((type*31)+title)*31+imageUrl. For example, if every hash is 0 the result is 0, and a
		// null field contributes 0.
		int result = (bannerType != null ? bannerType.hashCode() : 0) * 31;
		String text = this.title;
		result = (result + (text != null ? text.hashCode() : 0)) * 31;
		text = this.imageUrl;
		return result + (text != null ? text.hashCode() : 0);
	}

	public static final class AdBannerViewDataCreator implements Parcelable.Creator {
		public AdBannerViewData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reading the type first, matching the write order; an ordinal outside 0..3 throws
			// ArrayIndexOutOfBoundsException.
			ADBanner.BannerType type = ADBanner.BannerType.values()[parcel.readInt()];

			String title = parcel.readString();
			if (title == null) {
				title = "";
			}

			String imageUrl = parcel.readString();
			if (imageUrl == null) {
				imageUrl = "";
			}

			return new AdBannerViewData(type, title, imageUrl);
		}

		public AdBannerViewData[] newArray(int size) {
			return new AdBannerViewData[size];
		}
	}
}
