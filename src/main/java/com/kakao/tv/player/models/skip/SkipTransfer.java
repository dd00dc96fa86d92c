/*
 * Captures a snapshot of player state so it can be handed on through a Parcel. The snapshot holds
 * the live flag, link id, position, the ad and playback flags, the video profile and the saved ad
 * banner. It is assembled with the mutable Builder, then frozen into final fields. writeToParcel
 * and the Parcel constructor must stay in the same field order for a round trip to restore the
 * same values.
 */
package com.kakao.tv.player.models.skip;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.tv.player.ad.model.AdBannerSavedInstance;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.view.SyriNiaPlayerView;

public final class SkipTransfer implements Parcelable {

    private final boolean isLive;

    private final long linkId;

    private final long currentPosition;

    private final boolean isAdPlaying;

    private final boolean isPlaying;

    /**
     * Parceled by ordinal, so it must be non-null when writeToParcel runs.
     */
    private final SyriNiaEnums.VideoProfile currentProfile;

    private final AdBannerSavedInstance adBannerSavedInstance;

    public final boolean isLive() {
        return isLive;
    }

    public final long getLinkId() {
        return linkId;
    }

    public final long getCurrentPosition() {
        return currentPosition;
    }

    public final boolean isAdPlaying() {
        return isAdPlaying;
    }

    public final boolean isPlaying() {
        return isPlaying;
    }

    public final SyriNiaEnums.VideoProfile getCurrentProfile() {
        return currentProfile;
    }

    public final AdBannerSavedInstance getAdBannerSavedInstance() {
        return adBannerSavedInstance;
    }

    /**
     * Copies the builder's values into final fields, so later changes to the builder do not affect
     * an instance that is already built.
     */
    private SkipTransfer(Builder builder) {
        isLive = builder.isLive;

        linkId = builder.linkId;

        currentPosition = builder.currentPosition;

        isAdPlaying = builder.isAdPlaying;

        isPlaying = builder.isPlaying;

        currentProfile = builder.currentProfile;

        adBannerSavedInstance = builder.adBannerSavedInstance;
    }

    public static final Builder builder() {
        return Companion.builder();
    }

    // region Builder
    public static final class Builder {

        private boolean isLive;

        private long linkId;

        private long currentPosition;

        private boolean isAdPlaying;

        private boolean isPlaying;

        private SyriNiaEnums.VideoProfile currentProfile;

        private AdBannerSavedInstance adBannerSavedInstance;

        /**
         * Only the profile gets a non-default start value. The flags start false, the ids and
         * position start at 0, and the banner starts null.
         */
        public Builder() {
            currentProfile = SyriNiaPlayerView.DEFAULT_VIDEO_PROFILE;
        }

        /**
         * Each call builds a new, independent instance from the builder's current values, so one
         * builder can be reused.
         */
        public final SkipTransfer build() { return new SkipTransfer(this); }

        public final Builder isLive(boolean isLive) {
            this.isLive = isLive;

            return this;
        }

        public final Builder linkId(long linkId) {
            this.linkId = linkId;

            return this;
        }

        public final Builder currentPosition(long currentPosition) {
            this.currentPosition = currentPosition;

            return this;
        }

        public final Builder isAdPlaying(boolean isAdPlaying) {
            this.isAdPlaying = isAdPlaying;

            return this;
        }

        public final Builder currentProfile(SyriNiaEnums.VideoProfile currentProfile) {
            this.currentProfile = currentProfile;

            return this;
        }

        public final Builder isPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;

            return this;
        }

        public final Builder adBannerSavedInstance(AdBannerSavedInstance adBannerSavedInstance) {
            this.adBannerSavedInstance = adBannerSavedInstance;

            return this;
        }

        /**
         * These suffixed accessors read and write the same fields as the chained setters above,
         * but return nothing, so they cannot be chained.
         */
        public final boolean isLive$SyriNiaPlayerAndroid_debug() {
            return this.isLive;
        }

        public final void setLive$SyriNiaPlayerAndroid_debug(boolean isLive) {
            this.isLive = isLive;
        }

        public final long getLinkId$SyriNiaPlayerAndroid_debug() {
            return this.linkId;
        }

        public final void setLinkId$SyriNiaPlayerAndroid_debug(long linkId) {
            this.linkId = linkId;
        }

        public final long getCurrentPosition$SyriNiaPlayerAndroid_debug() {
            return this.currentPosition;
        }

        public final void setCurrentPosition$SyriNiaPlayerAndroid_debug(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public final boolean isAdPlaying$SyriNiaPlayerAndroid_debug() {
            return this.isAdPlaying;
        }

        public final void setAdPlaying$SyriNiaPlayerAndroid_debug(boolean isAdPlaying) {
            this.isAdPlaying = isAdPlaying;
        }

        public final boolean isPlaying$SyriNiaPlayerAndroid_debug() {
            return this.isPlaying;
        }

        public final void setPlaying$SyriNiaPlayerAndroid_debug(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }

        public final SyriNiaEnums.VideoProfile getCurrentProfile$SyriNiaPlayerAndroid_debug() {
            return this.currentProfile;
        }

        public final void setCurrentProfile$SyriNiaPlayerAndroid_debug(
                SyriNiaEnums.VideoProfile currentProfile) {
            this.currentProfile = currentProfile;
        }

        public final AdBannerSavedInstance getAdBannerSavedInstance$SyriNiaPlayerAndroid_debug() {
            return this.adBannerSavedInstance;
        }

        public final void setAdBannerSavedInstance$SyriNiaPlayerAndroid_debug(
                AdBannerSavedInstance adBannerSavedInstance) {
            this.adBannerSavedInstance = adBannerSavedInstance;
        }
    }
    //endregion

    //region Companion
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final SkipTransfer.Builder builder() {
            return new Builder();
        }
    }
    //endregion


    //region Parcel
    public SkipTransfer(Parcel parcel) {
        // Reads must run in exactly the order writeToParcel writes: byte, long, long, byte, byte,
        // int, parcelable. A shift in either method misreads every later field. Any nonzero byte
        // counts as true.
        isLive = parcel.readByte() != 0;
        linkId = parcel.readLong();
        currentPosition = parcel.readLong();
        isAdPlaying = parcel.readByte() != 0;
        isPlaying = parcel.readByte() != 0;
        int ordinal = parcel.readInt();
        // The int is an index into values(), e.g. 2 restores MAIN. Reordering the VideoProfile
        // constants changes what already-parceled data means, and an index outside 0..7 throws
        // ArrayIndexOutOfBoundsException.
        currentProfile = SyriNiaEnums.VideoProfile.values()[ordinal];
        // The class loader of AdBannerSavedInstance is used to recreate the nested object. A null
        // that was written reads back as null.
        adBannerSavedInstance = parcel.readParcelable(AdBannerSavedInstance.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a byte, 1 or 0, because Parcel here stores them through
        // writeByte.
        dest.writeByte((byte) (isLive() ? 1 : 0));
        dest.writeLong(linkId);
        dest.writeLong(currentPosition);
        dest.writeByte((byte) (isAdPlaying ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        // Stores only the enum's position, not its code string; see the matching read in the
        // Parcel constructor.
        dest.writeInt(currentProfile.ordinal());
        dest.writeParcelable(adBannerSavedInstance, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<SkipTransfer> CREATOR = new Creator<SkipTransfer>() {
        @Override
        public SkipTransfer createFromParcel(Parcel source) {
            return new SkipTransfer(source);
        }

        @Override
        public SkipTransfer[] newArray(int size) {
            return new SkipTransfer[size];
        }
    };
    //endregion
}
