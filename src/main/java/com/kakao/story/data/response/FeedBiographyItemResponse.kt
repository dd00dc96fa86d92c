/*
 * Nullable and defaulted fields for one biography item in a feed response; counts and groupId
 * default to zero.
 */
package com.kakao.story.data.response

data class FeedBiographyItemResponse(
        var actor: Actor?,

        var count: Int = 0,

        var innerType: ProfileCommonType.DetailType?,

        var scheme: String?,

        var groupName: String?,

        var groupDesc: String?,

        var groupId: Long = 0,

        var music: MusicMetaResponse?,

        var text: String?
)
