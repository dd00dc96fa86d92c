/*
 * Carries an optional chattingGroupId string between Android components by writing it to a Parcel
 * and reading it back through CREATOR.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveAdditionalData(
    val chattingGroupId: String? = null
) : Parcelable {
    /**
     * Reads the single string that writeToParcel writes, so a null id comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chattingGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAdditionalData> {
        override fun createFromParcel(parcel: Parcel): LiveAdditionalData {
            return LiveAdditionalData(parcel)
        }

        override fun newArray(size: Int): Array<LiveAdditionalData?> {
            return arrayOfNulls(size)
        }
    }

}
