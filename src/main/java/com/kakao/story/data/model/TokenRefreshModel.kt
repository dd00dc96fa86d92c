/*
 * Token refresh result; every field is optional, and expiresIn defaults to zero.
 */
package com.kakao.story.data.model

data class TokenRefreshModel(
    val refreshToken: String? = null,
    val accessToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long = 0)
