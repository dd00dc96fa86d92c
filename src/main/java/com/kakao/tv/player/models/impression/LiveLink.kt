/*
 * Describes a linked live item, with its id, channel and live ids, title, nested Channel and Live,
 * and fbId, and passes it through Android Parcels. Unlike ClipLink it has no feedback or
 * impression URL fields. Every field defaults to zero or null.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiveLink(
    val id: Long = 0,
    val channelId: Long = 0,
    val liveId: Long = 0,
    var displayTitle: String? = null,
    val channel: Channel? = null,
    val live: Live? = null,
    val fbId: String? = null
) : Parcelable {
    /**
     * Must read the seven values in the exact order writeToParcel writes them, because a mismatch
     * shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(Channel::class.java.classLoader),
        parcel.readParcelable(Live::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(channelId)
        parcel.writeLong(liveId)
        parcel.writeString(displayTitle)
        parcel.writeParcelable(channel, flags)
        parcel.writeParcelable(live, flags)
        parcel.writeString(fbId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveLink> {
        override fun createFromParcel(parcel: Parcel): LiveLink {
            return LiveLink(parcel)
        }

        override fun newArray(size: Int): Array<LiveLink?> {
            return arrayOfNulls(size)
        }
    }
}
