/*
 * Parcelable holder for one optional URL. createFromParcel reads the single string that
 * writeToParcel writes, so the two must change together.
 */
package com.kakao.tv.common.model.katz

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KatzPct(
        var url: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null url is written as null and read back as null.
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<KatzPct> {
        override fun createFromParcel(parcel: Parcel) = KatzPct(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<KatzPct>(size)
    }
}
