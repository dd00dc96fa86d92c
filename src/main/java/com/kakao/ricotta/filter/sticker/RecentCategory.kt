package com.kakao.ricotta.filter.sticker

import com.kakao.story.R

data class RecentCategory(override var _id: Long = -1L,
                          override val id: String = "RECENT",
                          val icon: Int = R.drawable.rct_sticker_recent) : Category {
    @Suppress("ArrayInDataClass")
    override var codes: Array<String> = arrayOf()

    /**
     * Equality and hash use only id, so codes and _id never affect set or map membership.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            id != (other as RecentCategory).id -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
