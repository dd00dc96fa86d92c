/*
 * Carries one tracking event, made of a URL, a time value, the kind of timing and an event name,
 * which Gson can fill from JSON and which can be passed between Android components as a
 * Parcelable. The Parcel constructor reads values back by position, so it must follow
 * writeToParcel's order exactly.
 */
package com.kakao.tv.common.model.katz

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KatzPvtEvent(
  val withAdId: Boolean = false,
  var time: Int = 0,
  val url: String = "",
  var type: Type? = null,
  var name: Name? = null
) : Parcelable {

  enum class Type {
    @SerializedName("interval")
    INTERVAL,

    @SerializedName("running_time")
    RUNNING_TIME,

    @SerializedName("offset")
    OFFSET
  }

  enum class Name {
    @SerializedName("impression")
    IMPRESSION,

    @SerializedName("start")
    START,

    @SerializedName("playing")
    PLAYING,

    @SerializedName("watching")
    WATCHING,

    @SerializedName("complete")
    COMPLETE,

    @SerializedName("profile_change")
    PROFILE_CHANGE,

    @SerializedName("ad_request")
    AD_REQUEST,

    @SerializedName("end")
    END
  }

  /**
   * A flag of 0 yields null; otherwise enumValueOf turns the stored constant name back into the
   * enum and throws if no constant matches.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt() != 0,
    parcel.readInt(),
    parcel.readString()!!,
    if (parcel.readInt() != 0) enumValueOf<Type>(parcel.readString()!!) else null,
    if (parcel.readInt() != 0) enumValueOf<Name>(parcel.readString()!!) else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (withAdId) 1 else 0)
    parcel.writeInt(time)
    parcel.writeString(url)

    // Writes a presence flag and then the name: OFFSET gives 1 then "OFFSET", and null gives just
    // 0.
    type?.let {
      parcel.writeInt(1)
      parcel.writeString(it.name)
    } ?: let {
      parcel.writeInt(0)
    }

    name?.let {
      parcel.writeInt(1)
      parcel.writeString(it.name)
    } ?: let {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<KatzPvtEvent> {
    override fun createFromParcel(parcel: Parcel): KatzPvtEvent {
      return KatzPvtEvent(parcel)
    }

    override fun newArray(size: Int): Array<KatzPvtEvent?> {
      return arrayOfNulls(size)
    }
  }

}
