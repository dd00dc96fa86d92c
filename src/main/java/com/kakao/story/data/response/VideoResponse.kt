/*
 * Presents a video media model as a MediaResponse, with mediaType fixed at null and the icon and
 * thumbnail read from the model.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.VideoMediaModel

data class VideoResponse(val media: VideoMediaModel) : MediaResponse {
    override val mediaType: String? = null
    override val metaIcon: Int
        get() = media.metaIconResId

    override val thumbnailUrl: String?
        get() = media.previewUrlSquare
}
