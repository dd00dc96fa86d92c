package com.kakao.emoticon.controller

import store.EmoticonStore
import emoticon.tab.TabItem

internal suspend fun updateEmoticonTabCoroutine(tabs: MutableList<TabItem>) {
    val list = EmoticonManager.emoticons.toMutableList()
    for (i in list) {
        var isFound = false
        for (j in tabs.indices) {
            // Each emoticon takes the index of the first tab whose key equals its item id.
            if (i.getItemId() == tabs[j].getKey()) {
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
