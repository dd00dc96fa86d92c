package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The channel a clip or live link belongs to, as the link answers carry it: its id, name and
 * image (the same three values media.meta.ChannelInfo passes on to the player's meta).
 */
@Keep
data class Channel(
    val id: Long = 0,
    val name: String? = null,
    val thumbnailUrl: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel = Channel(parcel)

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }
}
