/*
 * Holds an event name, an optional time and a type, parcelled in that order with a presence flag
 * before the time.
 */
package com.kakao.tv.common.model.qoe

import android.os.Parcel
import android.os.Parcelable

data class QoeEvent(
  val name: String?,
  val time: Int?,
  val type: String?
) : Parcelable {

  constructor(parcel: Parcel) : this(
    parcel.readString(),
    if (parcel.readInt() != 0) parcel.readInt() else null,
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    // The flag is written while the argument is evaluated, before the value: time 5 gives 1 then
    // 5, and null gives only 0.
    parcel.writeInt(
     time?.let {
       parcel.writeInt(1)
       it
     } ?: 0
    )
    parcel.writeString(type)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<QoeEvent> {
    override fun createFromParcel(parcel: Parcel): QoeEvent {
      return QoeEvent(parcel)
    }

    override fun newArray(size: Int): Array<QoeEvent?> {
      return arrayOfNulls(size)
    }
  }

}
