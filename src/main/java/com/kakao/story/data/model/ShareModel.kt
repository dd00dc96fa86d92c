/*
 * Mutable record of a share with its id, acting profile and creation time.
 */
package com.kakao.story.data.model

public data class ShareModel(
    public var id: Long = 0L,
    public var actor: ProfileModel? = null,
    public var createdAt: String? = null
)
