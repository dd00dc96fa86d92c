/*
 * Holds a profile's id, uuid, name and nested image, which Gson can fill from JSON and Android can
 * pass between components as a Parcelable. The secondary constructor must read fields in the same
 * order that writeToParcel writes them.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlusFriendProfile(
    val id: Long = 0L,
    val uuid: String? = null,
    val name: String? = null,
    @SerializedName("profile_image")
    val profileImage: PlusFriendProfileImage? = null
):Parcelable{
    /**
     * Reads a long, two strings, then the nested image, matching writeToParcel; reordering either
     * side would misassign values. The image's class loader is needed to find its CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PlusFriendProfileImage::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeParcelable(profileImage, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlusFriendProfile> {
        override fun createFromParcel(parcel: Parcel): PlusFriendProfile {
            return PlusFriendProfile(parcel)
        }

        override fun newArray(size: Int): Array<PlusFriendProfile?> {
            return arrayOfNulls(size)
        }
    }
}
