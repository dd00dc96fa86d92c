/*
 * Holds a video URL, profile and optional token, and turns them into a VideoMeta.
 */
package com.kakao.tv.common.model

import androidx.annotation.Keep
import com.kakao.tv.common.model.katz.VideoMeta
import java.io.Serializable

@Keep
open class VideoLocation(
    val url: String? = null,
    val profile: VideoProfile? = null,
    val token: String?
) : Serializable {
    /**
     * A null token yields null, so the resulting VideoMeta carries no DrmInfo.
     */
    private fun getDrmInfo(licenseUrl: String? = null): DrmInfo? = token?.let { DrmInfo(it, licenseUrl) }

    fun toVideoMeta(licenseUrl: String? = null) =
        VideoMeta(url, getDrmInfo(licenseUrl))
}
