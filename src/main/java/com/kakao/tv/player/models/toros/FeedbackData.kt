/*
 * Carries a string-to-string map of custom properties and makes it Parcelable by hand, writing the
 * entry count and then each key and value, and reading them back in that same order.
 */
package com.kakao.tv.player.models.toros

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.ApiValue
import java.util.HashMap

@Keep
data class FeedbackData(
    @field:ApiValue("custom_props")
    val customProps: Map<String, String>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        buildTheMap(parcel)
    )

    /**
     * The count must come before the pairs, because buildTheMap reads it first to know how many
     * pairs follow.
     */
    private fun writeToMap(parcel: Parcel) {
        val size = customProps.size
        parcel.writeInt(size)
        for ((key, value) in customProps) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeToMap(parcel)
    }

    companion object CREATOR : Parcelable.Creator<FeedbackData> {
        override fun createFromParcel(parcel: Parcel): FeedbackData = FeedbackData(parcel)
        override fun newArray(size: Int): Array<FeedbackData?> = arrayOfNulls(size)

        private fun buildTheMap(parcel: Parcel): Map<String, String> =
            with(parcel.readInt()) {
                HashMap<String, String>(this).also {
                    for (i in 1..this) {
                        // The range 1..count runs count times, so 2 reads two pairs and 0 gives an
                        // empty map; each key is read before its value, as written.
                        it[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            }
    }
}
