package com.kakao.tv.player.models.impression

import androidx.annotation.Keep
import com.kakao.tv.player.models.enums.PDLevel

@Keep
internal data class User(

    /**
     * 멤버 ID
     */
    var id: Long = 0,

    /**
     * 멤버 이름
     */
    var name: String? = null,

    /**
     * 멤버 대표 채널 ID
     */
    var defaultChannelId: Long = 0,

    /**
     * 멤버 PD 레벨
     */
    var pdLevel: PDLevel? = null,

    /**
     * 멤버 가입 시간
     */
    var createTime: String? = null,

    /**
     * 멤버 마지막 변경 시간
     */
    var updateTime: String? = null
)
