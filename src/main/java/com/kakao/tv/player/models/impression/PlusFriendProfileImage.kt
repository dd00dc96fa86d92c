/*
 * Wraps one image URL, which Gson reads from the "small_url" key, and carries it between Android
 * components as a Parcelable holding a single string.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlusFriendProfileImage (
    @SerializedName("small_url")
    val profileImageUrl: String? = null
): Parcelable{
    /**
     * Reads back the one string that writeToParcel writes, so a null URL round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlusFriendProfileImage> {
        override fun createFromParcel(parcel: Parcel): PlusFriendProfileImage {
            return PlusFriendProfileImage(parcel)
        }

        override fun newArray(size: Int): Array<PlusFriendProfileImage?> {
            return arrayOfNulls(size)
        }
    }
}
