/*
 * Holds one live broadcast's data as read from JSON and moves it between Android components as a
 * Parcelable. It can be built in three ways. The no-argument constructor fills every field with a
 * default through the masked constructor, and the full constructor sets fields directly. The
 * Parcel constructor reads values back in the exact order writeToParcel wrote them. Status and
 * ccuCount are the only fields that can change after construction.
 */
package com.kakao.tv.player.models.impression;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.kakao.tv.player.models.enums.AgeType;
import com.kakao.tv.player.models.enums.LiveStatus;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Live implements Parcelable {
    /**
     * Static field named CREATOR that Android looks up to rebuild Live objects from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    private final long id;
    private final long channelId;

    private final LiveType liveType;

    private final String description;

    /**
     * Not final, unlike most fields, so setStatus can update the broadcast state after the object
     * is built.
     */
    private LiveStatus status;

    private final AgeType ageLimit;

    /**
     * Held as text rather than a number, and replaceable through setCcuCount.
     */
    private String ccuCount;

    private final long playCount;

    private final String startTime;

    private final String thumbnailUrl;

    private final String coverThumbnailUrl;

    @SerializedName("needPassword")
    private final boolean isNeedPassword;

    private final List<String> tagList;

    private final List<LiveProfile> liveProfileList;

    private final LiveAdditionalData liveAdditionalData;

    /**
     * Mask 32767 sets bits 0 through 14, one bit for each of the fifteen arguments, so every field
     * takes its default. Numbers become zero, isNeedPassword becomes false, description and
     * startTime become empty strings, and the rest become null.
     */
    public Live() {
        this(0L, 0L, null, null, null, null, null, 0, null, null, null, false, null, null, null, 32767, null);
    }

    public Live(long id, long channelId, LiveType liveType, String description, LiveStatus status, AgeType ageLimit, String ccuCount, long playCount, String startTime, String thumbnailUrl, String coverThumbnailUrl, boolean isNeedPassword, List<String> tagList, List<LiveProfile> liveProfileList, LiveAdditionalData liveAdditionalData) {
        this.id = id;
        this.channelId = channelId;
        this.liveType = liveType;
        this.description = description;
        this.status = status;
        this.ageLimit = ageLimit;
        this.ccuCount = ccuCount;
        this.playCount = playCount;
        this.startTime = startTime;
        this.thumbnailUrl = thumbnailUrl;
        this.coverThumbnailUrl = coverThumbnailUrl;
        this.isNeedPassword = isNeedPassword;
        this.tagList = tagList;
        this.liveProfileList = liveProfileList;
        this.liveAdditionalData = liveAdditionalData;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Live(long id, long channelId, LiveType liveType, String description, LiveStatus status, AgeType ageLimit, String ccuCount, long playCount, String startTime, String thumbnailUrl, String coverThumbnailUrl, boolean isNeedPassword, List tagList, List liveProfileList, LiveAdditionalData liveAdditionalData, int mask, DefaultConstructorMarker marker) {
        // Bit n chooses argument n+1 counted from id. For example, mask 8 replaces only
        // description with "" and keeps every other argument as passed.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : channelId, (mask & 4) != 0 ? null : liveType, (mask & 8) != 0 ? "" : description, (mask & 16) != 0 ? null : status, (mask & 32) != 0 ? null : ageLimit, (mask & 64) != 0 ? null : ccuCount, (mask & 128) != 0 ? 0 : playCount, (mask & 256) != 0 ? "" : startTime, (mask & 512) != 0 ? null : thumbnailUrl, (mask & 1024) != 0 ? null : coverThumbnailUrl, (mask & 2048) != 0 ? false : isNeedPassword, (mask & 4096) != 0 ? null : tagList, (mask & 8192) != 0 ? null : liveProfileList, (mask & 16384) != 0 ? null : liveAdditionalData);
    }

    public final long getId() {
        return this.id;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final LiveType getLiveType() {
        return this.liveType;
    }

    public final String getDescription() {
        return this.description;
    }

    public final LiveStatus getStatus() {
        return this.status;
    }

    public final void setStatus(LiveStatus value) {
        this.status = value;
    }

    public final AgeType getAgeLimit() {
        return this.ageLimit;
    }

    public final String getCcuCount() {
        return this.ccuCount;
    }

    public final void setCcuCount(String value) {
        this.ccuCount = value;
    }

    public final long getPlayCount() {
        return this.playCount;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getCoverThumbnailUrl() {
        return this.coverThumbnailUrl;
    }

    public final boolean isNeedPassword() {
        return this.isNeedPassword;
    }

    public final List<String> getTagList() {
        return this.tagList;
    }

    public final List<LiveProfile> getLiveProfileList() {
        return this.liveProfileList;
    }

    public final LiveAdditionalData getLiveAdditionalData() {
        return this.liveAdditionalData;
    }

    /**
     * Field order here is a contract with the Parcel constructor below. Adding, removing or
     * reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.id);
        parcel.writeLong(this.channelId);
        LiveType liveType = this.liveType;
        // Enums go out as their ordinal, which follows declaration order in the enum, and -1 marks
        // null.
        parcel.writeInt(liveType != null ? liveType.ordinal() : -1);
        parcel.writeString(this.description);
        LiveStatus status = this.status;
        parcel.writeInt(status != null ? status.ordinal() : -1);
        AgeType ageLimit = this.ageLimit;
        parcel.writeInt(ageLimit != null ? ageLimit.ordinal() : -1);
        parcel.writeString(this.ccuCount);
        parcel.writeLong(this.playCount);
        parcel.writeString(this.startTime);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.coverThumbnailUrl);
        parcel.writeByte(this.isNeedPassword ? (byte) 1 : (byte) 0);
        // The tag list and profile list are read back with createStringArrayList and
        // createTypedArrayList(LiveProfile.CREATOR), the counterparts of these two writes.
        parcel.writeStringList(this.tagList);
        parcel.writeTypedList(this.liveProfileList);
        parcel.writeParcelable(this.liveAdditionalData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads each value in the order writeToParcel wrote it. ArraysKt.getOrNull turns -1, or any
     * index outside the enum's values() array, into null, so a written null enum comes back as
     * null. Description and startTime pass through nonNullString, so a null written string comes
     * back as "".
     */
    public Live(Parcel parcel) {
        this(parcel.readLong(), parcel.readLong(), ArraysKt.getOrNull(LiveType.values(), parcel.readInt()), nonNullString(parcel.readString()), ArraysKt.getOrNull(LiveStatus.values(), parcel.readInt()), ArraysKt.getOrNull(AgeType.values(), parcel.readInt()), parcel.readString(), parcel.readLong(), nonNullString(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readByte() != 0, parcel.createStringArrayList(), parcel.createTypedArrayList(LiveProfile.CREATOR), (LiveAdditionalData) parcel.readParcelable(LiveAdditionalData.class.getClassLoader()));
    }

    /**
     * Replaces null with the empty string, matching the defaults the masked constructor gives
     * description and startTime.
     */
    private static String nonNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Parcelable.Creator whose createFromParcel delegates to the Parcel constructor and whose
     * newArray allocates an array of null slots of the given size.
     */
    public static final class CREATOR implements Parcelable.Creator<Live> {
        @Override
        public Live createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Live(parcel);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
