/*
 * Mutable holder of image items, an actor profile, iid and section; every argument has a default.
 */
package com.kakao.story.data.model

/**
 * Each instance gets its own new ArrayList for images unless one is passed in.
 */
data class ChannelItem(var images: MutableList<ImageItem> = ArrayList(),
                       var actor: ProfileModel? = null,
                       var iid: String? = null,
                       var section: String? = null)
