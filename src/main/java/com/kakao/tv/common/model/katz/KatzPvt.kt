/*
 * Parcelable holder for an optional version and event list, whose write and read sides must keep
 * the same field order.
 */
package com.kakao.tv.common.model.katz

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KatzPvt(var version: String? = null, var events: List<KatzPvtEvent>? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        events?.let {
            // Flag 1 marks a non-null list. An empty list still writes 1 and then a count of 0, so
            // it reads back as empty, not null.
            dest.writeInt(1)

            dest.writeInt(it.size)
            it.forEach { value ->
                value.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<KatzPvt> {
        /**
         * The arguments are evaluated left to right: the version, then the flag, then the count,
         * then each event.
         */
        override fun createFromParcel(parcel: Parcel) = KatzPvt(parcel.readString(), if (parcel.readInt() != 0) {
            (0 until parcel.readInt()).map { _ -> KatzPvtEvent.CREATOR.createFromParcel(parcel) }.toList()
        } else null)

        override fun newArray(size: Int) = arrayOfNulls<KatzPvt>(size)
    }
}
