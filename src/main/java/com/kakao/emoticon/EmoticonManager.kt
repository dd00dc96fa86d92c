package com.kakao.emoticon

import com.kakao.emoticon.net.response.Emoticon
import store.EmoticonStore

/**
 * The user's emoticon sets as the keyboard shows them, read from EmoticonStore.
 */
object EmoticonManager {
    /** Told when the stored sets have been read. */
    fun interface EmoticonManagerInitCallback {
        fun onSuccess()
    }

    @JvmStatic
    @Volatile
    var emoticons: List<Emoticon> = emptyList()
        private set

    /** Reads the stored sets again, e.g. after their tab order was saved. */
    @JvmStatic
    fun init() {
        emoticons = EmoticonStore.instance.load()
    }
}
