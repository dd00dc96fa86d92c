package com.kakao.tv.common.model

/**
 * VideoLocation never passes provider, so "syrinia" always applies there.
 */
data class DrmInfo(
    val token: String,
    val licenseUrl: String?,
    val provider: String = "syrinia"
)
