package com.kakao.story.data.model

import com.google.gson.annotations.SerializedName

/**
 * SSO 세션토큰 정보
 */
public data class SsoTokenModel(
    @SerializedName("accountId") public val accountId: Long,
    @SerializedName("token") public val token: String,
    @SerializedName("expiresAt") public val expiresAt: String
)
