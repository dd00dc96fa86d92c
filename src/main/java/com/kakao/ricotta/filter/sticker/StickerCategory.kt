/*
 * An ObjectBox entity for a sticker category, read by Gson from snake_case JSON fields, whose item
 * ids serve as its Category codes. Equality and hashing combine id, modifiedAt and index, so a
 * category that was modified or moved counts as a different value.
 */
package com.kakao.ricotta.filter.sticker

import com.google.gson.annotations.SerializedName as b_2
import io.objectbox.annotation.Entity
import java.util.Locale

@Entity
data class StickerCategory(@JvmField var _id: Long = 0,
                           @JvmField val id: String = "",
                           @b_2("display_name") val name: String = "",
                           @b_2("display_name_kr") val nameKr: String? = null,
                           @b_2("item_ids") val itemIds: List<String> = emptyList(),
                           @b_2("created_at") val createdAt: Long = 0,
                           @b_2("modified_at") val modifiedAt: Long = 0,
                           val index: Int = 0) : Category {
    /**
     * Copies the item id list into a new array on each call.
     */
    override fun getCodes(): Array<String> = itemIds.toTypedArray()

    override fun getId(): String = id

    override fun get_id(): Long = _id

    override fun set_id(id: Long) { _id = id }

    // The Korean name is only used when it is not blank and the device language is Korean.
    val displayName: String
        get() = nameKr?.let { if (it.isBlank() or
            (Locale.getDefault().language != Locale.KOREAN.language)) null else nameKr } ?: name

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            id != (other as StickerCategory).id -> false
            modifiedAt != other.modifiedAt -> false
            else -> index == other.index
        }
    }

    /**
     * Matches equals over the same three fields: for id hash h, modifiedAt hash m and index 2, the
     * result is 31*(31*h+m)+2.
     */
    override fun hashCode(): Int {
        return 31 * (31 * id.hashCode() + modifiedAt.hashCode()) + index
    }
}
