package com.kakao.tv.player.models.klimt

import androidx.annotation.Keep

/**
 * 이용연령 데이터 모델입니다.
 */
@Keep
data class AgeAuth(
    /**
     * 이용연령 인증 여부
     */
    var isAgeAuth: Boolean = false
)
