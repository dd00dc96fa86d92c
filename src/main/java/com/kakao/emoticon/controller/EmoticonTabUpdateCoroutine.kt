package com.kakao.emoticon.controller

import com.kakao.emoticon.EmoticonManager
import store.EmoticonStore
import emoticon.tab.TabItem

internal suspend fun updateEmoticonTabCoroutine(tabs: MutableList<TabItem>) {
    val list = EmoticonManager.emoticons.toMutableList()
    for (i in list) {
        var isFound = false
        for (j in tabs.indices) {
            // Each emoticon takes the index of the first tab whose key equals its item id.
            if (i.getId() == tabs[j].getKey()) {
                isFound = true
                i.setTabIndex(j)
                break
            }
        }
        // Emoticons that match no tab are flagged off-tab and keep whatever index they had.
        i.setOnTab(isFound)
    }
    EmoticonStore.instance.save(list)
    EmoticonManager.init()
}

/**
 * The tab update as a coroutine block that Java code launches; the continuation argument is
 * unused (the block is started fresh).
 */
class EmoticonTabUpdateCoroutine(
    private val tabs: MutableList<TabItem>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        updateEmoticonTabCoroutine(tabs)
    }
}
