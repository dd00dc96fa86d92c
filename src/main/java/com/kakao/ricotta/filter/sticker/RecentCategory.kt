/*
 * A Category with a default string id of RECENT and a fixed icon, whose sticker codes sit in a
 * mutable array that other code fills in.
 */
package com.kakao.ricotta.filter.sticker

import com.kakao.story.R

data class RecentCategory(@JvmField var _id: Long = -1L,
                          @JvmField val id: String = "RECENT",
                          val icon: Int = R.drawable.rct_sticker_recent) : Category {
    @Suppress("ArrayInDataClass")
    @JvmField
    var codes: Array<String> = arrayOf()

    override fun getCodes(): Array<String> = codes

    override fun getId(): String = id

    override fun get_id(): Long = _id

    override fun set_id(id: Long) { _id = id }

    /**
     * Equality and hashCode depend only on id, so two instances with different codes or _id still
     * compare equal.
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
