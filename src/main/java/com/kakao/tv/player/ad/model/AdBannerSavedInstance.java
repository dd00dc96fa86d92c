/*
 * Snapshot, with final fields, of a banner ad's UI state: its view data, an int state, the
 * ADBanner, four progress flags and a start time. writeToParcel and the Parcel constructor must
 * keep the same field order, with AdBannerViewData and ADBanner nested as parcelables. equals and
 * hashCode cover every field, so two snapshots with the same values are equal and hash alike.
 */
package com.kakao.tv.player.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * UI 상태 보관을 위한 SavedInstance
 */
public final class AdBannerSavedInstance implements Parcelable {

    /**
     * Private, so outside this class instances come from a Parcel through the public constructor
     * or CREATOR.
     */
    private AdBannerSavedInstance(AdBannerViewData viewData, int state, ADBanner adBanner, boolean isAdStarted, boolean isAdCompleted, boolean isOverSkipped, boolean isAdVisible, long startedTime) {
        this.viewData = viewData;
        this.state = state;
        this.adBanner = adBanner;
        this.isAdStarted = isAdStarted;
        this.isAdCompleted = isAdCompleted;
        this.isOverSkipped = isOverSkipped;
        this.isAdVisible = isAdVisible;
        this.startedTime = startedTime;
    }

    public final AdBannerViewData viewData;
    public final int state;
    public final ADBanner adBanner;
    public final boolean isAdStarted;
    public final boolean isAdCompleted;
    public final boolean isOverSkipped;
    public final boolean isAdVisible;
    public final long startedTime;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // viewData goes first and startedTime last; the Parcel constructor reads them back in that
        // order.
        parcel.writeParcelable(viewData, flags);
        parcel.writeInt(state);
        parcel.writeParcelable(adBanner, flags);
        // Each boolean is packed as one byte, 1 for true and 0 for false.
        parcel.writeByte(isAdStarted ? (byte) 1 : (byte) 0);
        parcel.writeByte(isAdCompleted ? (byte) 1 : (byte) 0);
        parcel.writeByte(isOverSkipped ? (byte) 1 : (byte) 0);
        parcel.writeByte(isAdVisible ? (byte) 1 : (byte) 0);
        parcel.writeLong(startedTime);
    }

    public AdBannerSavedInstance(Parcel parcel) {
        // The class loader is passed so the nested parcelable class can be resolved while
        // unparceling.
        AdBannerViewData readViewData = parcel.readParcelable(AdBannerViewData.class.getClassLoader());
        viewData = readViewData;
        state = parcel.readInt();
        ADBanner readAdBanner = parcel.readParcelable(ADBanner.class.getClassLoader());
        adBanner = readAdBanner;
        // Any nonzero byte reads back as true.
        isAdStarted = parcel.readByte() != 0;
        isAdCompleted = parcel.readByte() != 0;
        isOverSkipped = parcel.readByte() != 0;
        isAdVisible = parcel.readByte() != 0;
        startedTime = parcel.readLong();
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference short-circuits to true; a different type or any differing field gives
        // false.
        if (this != o) {
            if (o instanceof AdBannerSavedInstance) {
                AdBannerSavedInstance adBannerSavedInstance = (AdBannerSavedInstance) o;
                // areEqual treats two nulls as equal and otherwise calls equals.
                if (Intrinsics.areEqual(viewData, adBannerSavedInstance.viewData)) {
                    if (state == adBannerSavedInstance.state) {
                        if (Intrinsics.areEqual(adBanner, adBannerSavedInstance.adBanner)) {
                            if (isAdStarted == adBannerSavedInstance.isAdStarted) {
                                if (isAdCompleted == adBannerSavedInstance.isAdCompleted) {
                                    if (isOverSkipped == adBannerSavedInstance.isOverSkipped) {
                                        if (isAdVisible == adBannerSavedInstance.isAdVisible) {
                                            if (startedTime == adBannerSavedInstance.startedTime) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the same fields that equals checks. Null references count as 0
        // and booleans as 1 or 0. The long is folded by XOR of its two halves, so startedTime
        // 0x100000002 gives 2 ^ 1 = 3.
        return (((((((viewData != null ? viewData.hashCode() : 0) * 31 + state) * 31
                + (adBanner != null ? adBanner.hashCode() : 0)) * 31
                + (isAdStarted ? 1 : 0)) * 31
                + (isAdCompleted ? 1 : 0)) * 31
                + (isOverSkipped ? 1 : 0)) * 31
                + (isAdVisible ? 1 : 0)) * 31
                + (int) (startedTime ^ (startedTime >>> 32));
    }

    /**
     * Lists every field, using ADBanner's toString for the banner.
     */
    public final String toString() {
        return "AdBannerSavedInstance(viewData=" + viewData
                + ", state=" + state
                + ", adBanner=" + adBanner
                + ", isAdStarted=" + isAdStarted
                + ", isAdCompleted=" + isAdCompleted
                + ", isOverSkipped=" + isOverSkipped
                + ", isAdVisible=" + isAdVisible
                + ", startedTime=" + startedTime + ")";
    }

    public final static class SavedInstanceCreator implements Parcelable.Creator<AdBannerSavedInstance> {
        private SavedInstanceCreator() {
        }

        @Override
        public final AdBannerSavedInstance createFromParcel(Parcel parcel) {
            return new AdBannerSavedInstance(parcel);
        }

        @Override
        public final AdBannerSavedInstance[] newArray(int size) {
            return new AdBannerSavedInstance[size];
        }
    }

    /**
     * The factory that Android's Parcelable machinery looks up by the name CREATOR.
     */
    public final static SavedInstanceCreator CREATOR = new SavedInstanceCreator();
}
