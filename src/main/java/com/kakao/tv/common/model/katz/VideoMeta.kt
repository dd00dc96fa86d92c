/*
 * Pairs a nullable media URL with its nullable DRM information.
 */
package com.kakao.tv.common.model.katz

import com.kakao.tv.common.model.DrmInfo

data class VideoMeta(
  val url: String?,
  val drmInfo: DrmInfo?
)
