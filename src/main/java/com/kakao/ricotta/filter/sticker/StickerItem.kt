/*
 * An ObjectBox entity for a sticker, read by Gson, that holds a local resource path once
 * downloaded and checks whether its dotted version is supported. Equality uses only id and
 * modifiedAt, so usedAt, the local path and the other fields don't affect it.
 */
package com.kakao.ricotta.filter.sticker

import com.google.gson.annotations.SerializedName as b_2
import io.objectbox.annotation.Entity
import lib.app.logging.Logger2

@Entity
data class StickerItem(@JvmField var _id: Long = 0,
                       @b_2("item_id") @JvmField val id: String = "",
                       @b_2("thumbnail_url") val thumbnail: String = "",
                       @b_2("url") val resourceUrl: String = "",
                       val version: String = "0.0",
                       @b_2("created_at") val createdAt: Long = 0,
                       @b_2("modified_at") val modifiedAt: Long = 0,
                       @b_2("start_at") val startAt: Long? = null,
                       @b_2("end_at") val endAt: Long? = null,
                       var usedAt: Long = 0) : Item {
    companion object {
        const val STICKER_DATA_ASSETS_DIR = "assets"
        const val STICKER_DATA_METADATA_FILE = "metadata.json"

        @JvmField
        val NONE = StickerItem(id = "none")
    }

    /**
     * Declared outside the constructor, so copy() and equals ignore it; isDownloaded is true only
     * when it is non-empty.
     */
    var localResourcePath: String? = null

    override fun getId(): String = id

    override fun get_id(): Long = _id

    override fun set_id(id: Long) { _id = id }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            id != (other as StickerItem).id -> false
            modifiedAt != other.modifiedAt -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + modifiedAt.hashCode()
    }

    val isDownloaded: Boolean
    get() = !localResourcePath.isNullOrEmpty()

    /**
     * Compare [version] with [supportVersions].
     */
    fun isSupported(supportVersions: List<Int>): Boolean {
        // Parts that are not numbers are logged and dropped, so "1.x.3" becomes [1, 3].
        val thisVersions = version.split(".").mapNotNull {
            try {
                Integer.parseInt(it)
            } catch (e: NumberFormatException) {
                // 5 is the warning log level
                Logger2.log(5, "Sticker $id has invalid version. - $version", null)
                null
            }
        }

        if (thisVersions.isEmpty()) {
            return false
        }

        // Compares only the shared prefix. Version 1.2 against [1, 3] returns true at index 1
        // because 2 < 3, and a higher part returns false. An equal prefix, such as 1.2.9 against
        // [1, 2], returns true.
        val index = Math.min(thisVersions.size, supportVersions.size)
        for (i in 0 until index) {
            when {
                thisVersions[i] != supportVersions[i] -> return thisVersions[i] < supportVersions[i]
            }

        }

        return true
    }
}
