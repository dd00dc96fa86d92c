/*
 * Describes a linked clip, with a nested Channel, a Clip and a feedback wrapper, and passes it
 * through Android Parcels. writeToParcel and the Parcel constructor must handle the nine fields in
 * one order and with one type each, because a Parcel carries no field names. Every field defaults
 * to zero or null, so a ClipLink can be built with no arguments.
 */
package com.kakao.tv.player.models.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kakao.tv.player.models.toros.FeedbackData
import app.serialization.ApiValue

@Keep
data class ClipLink(
    val id: Long = 0,
    val channelId: Long = 0,
    val clipId: Long = 0,
    val displayTitle: String? = null,
    val channel: Channel? = null,
    val clip: Clip? = null,
    val fbId: String? = null,
    val feedbackData: CommonFeedbackData? = null,
    @field:ApiValue("vimpUrl")
    var viewableImpressionUrl: String? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: three longs, the title, the channel, the clip,
     * fbId, the feedback data, then the URL. Adding a field means changing both methods at the
     * same position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(Channel::class.java.classLoader),
        parcel.readParcelable(Clip::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(FeedbackData::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(channelId)
        parcel.writeLong(clipId)
        parcel.writeString(displayTitle)
        parcel.writeParcelable(channel, flags)
        parcel.writeParcelable(clip, flags)
        parcel.writeString(fbId)
        parcel.writeParcelable(feedbackData, flags)
        parcel.writeString(viewableImpressionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClipLink> {
        override fun createFromParcel(parcel: Parcel): ClipLink {
            return ClipLink(parcel)
        }

        override fun newArray(size: Int): Array<ClipLink?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Wraps a single nullable FeedbackData event so that it can be parcelled as one nested value.
     */
    @Keep
    class CommonFeedbackData(
        val event: FeedbackData?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readParcelable(FeedbackData::class.java.classLoader))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(event, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommonFeedbackData> {
            override fun createFromParcel(parcel: Parcel): CommonFeedbackData {
                return CommonFeedbackData(parcel)
            }

            override fun newArray(size: Int): Array<CommonFeedbackData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
