/*
 * Groups a URL with a list of QoeEvent items and flattens them into a Parcel in this order: the
 * URL, a flag for whether the list exists, its size, then each event through QoeEvent's own
 * writer. The constructor reads the same sequence back.
 */
package com.kakao.tv.common.model.qoe

import android.os.Parcel
import android.os.Parcelable

data class Qoe(
  var url: String?,
  var events: List<QoeEvent>?
) : Parcelable {

  constructor(parcel: Parcel) : this(
    parcel.readString(),
    if (parcel.readInt() != 0) {
      // items are written back to back, without a per-item null marker
      val size = parcel.readInt()
      ArrayList<QoeEvent>(size).apply {
        repeat(size) { add(QoeEvent.CREATOR.createFromParcel(parcel)) }
      }
    } else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    // A null list writes only the 0 flag, so no size follows.
    events?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach { qoeEvent -> qoeEvent.writeToParcel(parcel, 0) }
    } ?: let {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Qoe> {
    override fun createFromParcel(parcel: Parcel): Qoe {
      return Qoe(parcel)
    }

    override fun newArray(size: Int): Array<Qoe?> {
      return arrayOfNulls(size)
    }
  }

}
