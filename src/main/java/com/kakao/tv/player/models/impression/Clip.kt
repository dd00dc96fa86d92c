/*
 * Carries one clip's values through a Parcel: the secondary constructor reads a Long, three
 * strings, three Longs and a string, in exactly the order writeToParcel writes them, and CREATOR
 * is what Android calls to rebuild it. Adding or moving a field needs the same change in both
 * places.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One clip of a clip link: the values the clip meta (media.meta.MediaMetaBase.ClipMeta) shows,
 * id, title, description, thumbnail, duration, play and comment counts and creation time.
 */
@Keep
data class Clip(
    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val duration: Long = 0,
    val playCount: Long = 0,
    val commentCount: Long = 0,
    val createTime: String? = null
) : Parcelable {
    /**
     * Null strings come back as null and each Long as written, so a Clip built from defaults
     * round-trips to an equal one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(thumbnailUrl)
        parcel.writeLong(duration)
        parcel.writeLong(playCount)
        parcel.writeLong(commentCount)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Clip> {
        override fun createFromParcel(parcel: Parcel): Clip = Clip(parcel)

        override fun newArray(size: Int): Array<Clip?> = arrayOfNulls(size)
    }
}
