/*
 * Exposes an image as a MediaResponse, taking its icon and thumbnail from the media model.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ImageMediaModel

data class ImageResponse(val id: String, val media: ImageMediaModel) : MediaResponse {
    /**
     * Starts null and can be reassigned only inside this class.
     */
    override var mediaType: String? = null
        private set

    override val metaIcon: Int
        get() = media.metaIconResId

    override val thumbnailUrl: String
        get() = media.sqUrl
}
