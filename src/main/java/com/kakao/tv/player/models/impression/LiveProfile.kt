/*
 * Holds a width and a height, both defaulting to zero, and parcels them as two ints.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveProfile(
    val width: Int = 0,
    val height: Int = 0
) : Parcelable {
    /**
     * Reads width before height, matching writeToParcel; if only one of the two orders were
     * swapped, the dimensions would come back exchanged.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveProfile> {
        override fun createFromParcel(parcel: Parcel): LiveProfile {
            return LiveProfile(parcel)
        }

        override fun newArray(size: Int): Array<LiveProfile?> {
            return arrayOfNulls(size)
        }
    }
}
