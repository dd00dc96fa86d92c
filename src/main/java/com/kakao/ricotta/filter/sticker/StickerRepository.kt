/*
 * Declares the sticker data source: LiveData streams of categories, all stickers and recent
 * stickers, plus a suspending sync and direct category queries. It also covers usage deletion and
 * update writes, tracking of updated categories, the last update time and a release hook.
 */
package com.kakao.ricotta.filter.sticker

import androidx.lifecycle.LiveData

interface StickerRepository {
    fun release()

    suspend fun triggerSync()

    fun getCategories(): LiveData<List<StickerCategory>>

    fun getStickers(): LiveData<List<StickerItem>>

    fun getRecentStickers(): LiveData<List<StickerItem>>

    fun getStickers(category: Category, filter: ((StickerItem) -> Boolean)? = null): List<StickerItem>?

    fun update(updateCategory: StickerCategory)

    fun deleteUsage(items: List<StickerItem>)

    fun update(item: StickerItem)

    fun removeUpdatedCategory(categoryId: String)

    fun getUpdatedCategoryCodes(): Set<String>

    fun getLastUpdatedTimeInMillis(): Long

    companion object {
        const val DATA_DIR = "stickers"
    }
}
