/*
 * Holds a tip's title, title link and image URL, all nullable.
 */
package com.kakao.story.data.response

data class MoreTipResponse(
        var title: String? = null,
        var titleUrl: String? = null,
        var imgUrl: String? = null
)
